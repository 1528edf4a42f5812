/*
 * Holds the C2D_MESSAGE permission string, identical to the other Manifest classes.
 */
package com.quavoro.mnp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
