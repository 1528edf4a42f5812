/*
 * Exposes one permission name string as a compile-time constant inside a nested holder class.
 */
package com.Company.ProductName;

public final class Manifest {
    static public final class permission 
    {
        static public final String C2D_MESSAGE = "com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
    }
}
