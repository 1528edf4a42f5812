/*
 * Exposes a single permission name string as a constant here.
 */
package com.mopub.volley;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
