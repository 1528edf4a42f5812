/*
 * Checks, under Robolectric, the two helpers GetAppInstalledFlag offers a game: a package lookup
 * and a native Ok dialog whose answer is read back later through a flag. The dialog tests expect
 * the flag to be false while a dialog is open, true once it is confirmed or cancelled, and reset
 * by each new dialog.
 */
package briletia.isappinstalled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GetAppInstalledFlagTest
{
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void appInstalledOrNotFindsOnlyInstalledPackages()
	{
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.installed";
		// Only this name is registered, so the missing one below must come back false.
		shadowOf(activity.getPackageManager()).installPackage(info);

		assertTrue(GetAppInstalledFlag.appInstalledOrNot(activity, "com.example.installed"));
		assertFalse(GetAppInstalledFlag.appInstalledOrNot(activity, "com.example.missing"));
	}

	@Test
	public void nativeDialogIsConfirmedByOk()
	{
		assertTrue(GetAppInstalledFlag.CallNativeDialog(activity, "Title", "Body"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Body", shadowOf(dialog).getMessage().toString());
		assertFalse(GetAppInstalledFlag.GetOkClicked());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click left on the main looper before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GetAppInstalledFlag.GetOkClicked());
	}

	@Test
	public void eachDialogStartsUnconfirmedAndCancelConfirmsIt()
	{
		GetAppInstalledFlag.CallNativeDialog(activity, "First", "Body");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		GetAppInstalledFlag.CallNativeDialog(activity, "Second", "Body");
		// True from the first dialog, so false here shows the second call reset it.
		assertFalse(GetAppInstalledFlag.GetOkClicked());
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GetAppInstalledFlag.GetOkClicked());
	}
}
