/*
 * Checks whether a package is installed by asking the PackageManager for its info, and shows an
 * alert dialog that sets a shared static flag when confirmed or cancelled. Callers show the
 * dialog, then poll GetOkClicked for the answer.
 */
package briletia.isappinstalled;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

public class GetAppInstalledFlag {
	
	// Set once the native dialog is confirmed or cancelled
	static boolean okclicked=false;
	public static boolean appInstalledOrNot(Activity actv, String packageName) {
	    PackageManager pm = actv.getPackageManager();
	    boolean app_installed = false;
	    try {
	       // An absent package makes getPackageInfo throw NameNotFoundException, which maps to
	       // false; the returned info itself is discarded.
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       app_installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}
	
	public static boolean GetOkClicked(){
		return okclicked;
	}
	
	public static boolean CallNativeDialog(Activity actv, String title,
			String body) {
		Log.e("Plugin App", "Dialog Native Call:"
				+ title + " : " + body);
		// Cleared before showing so an earlier dialog's answer is not read as this one's.
		okclicked = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(actv);
		builder.setMessage(body)
				.setCancelable(true)
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								okclicked = true;
							}
						})
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								okclicked = true;
							}
						});
		AlertDialog alert = builder.create();
		alert.setTitle(title);
		// show() does not block, so the true returned below does not mean the user has answered.
		alert.show();
		return true;
	}

}
