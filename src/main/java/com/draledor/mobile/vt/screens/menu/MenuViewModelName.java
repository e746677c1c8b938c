/*
 * Supplies the fully qualified menu ViewModel class name as a constant.
 */
package com.draledor.mobile.vt.screens.menu;

public final class MenuViewModelName {
  public static String getClassName() {
    return "com.draledor.mobile.vt.screens.menu.MenuViewModel";
  }
}
