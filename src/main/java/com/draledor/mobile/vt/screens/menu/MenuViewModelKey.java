/*
 * Returns the menu ViewModel class name as a key, and throws if null.
 */
package com.draledor.mobile.vt.screens.menu;

public final class MenuViewModelKey {
  public static String key() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MenuViewModelName.getClassName());
  }
}
