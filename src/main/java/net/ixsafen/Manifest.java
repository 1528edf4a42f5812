/*
 * Declares the C2D_MESSAGE permission name as a constant within this package.
 */
package net.ixsafen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
