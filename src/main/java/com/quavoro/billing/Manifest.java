/*
 * Declares the same C2D_MESSAGE permission string constant as the other Manifest classes.
 */
package com.quavoro.billing;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
