/*
 * Exposes one permission name as a string constant for other code.
 */
package com.briletia.match3_balloon_puzzle_game;

public final class Manifest {
  
  public static final class permission {
    /**
     * The value begins with this file's package name.
     */
    public static final String C2D_MESSAGE = "com.briletia.match3_balloon_puzzle_game.permission.C2D_MESSAGE";
  }
}
