/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.calvalia.shoppinga2z;

public final class Manifest {
  public static final class permission {

    /** Permission required by GCM. */
    public static final String C2D_MESSAGE = "com.calvalia.shoppinga2z.permission.C2D_MESSAGE";
  }
}
