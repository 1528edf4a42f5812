/*
 * Exposes the C2D_MESSAGE permission name for this package as a string constant.
 */
package com.briletia.match3_balloon_puzzle_game.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
