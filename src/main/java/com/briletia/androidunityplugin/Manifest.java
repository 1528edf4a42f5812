/*
 * Exposes one permission name string as a constant in this package.
 */
package com.briletia.androidunityplugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
