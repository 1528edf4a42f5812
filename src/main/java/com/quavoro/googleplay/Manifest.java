/*
 * Provides the C2D_MESSAGE permission name as a compile-time constant for this package.
 */
package com.quavoro.googleplay;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
