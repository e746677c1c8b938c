package com.draledor.mobile.vt.screens.menu;

import i8.a_2;

public final class MenuViewModelKey implements a_2 {
  public static String key() {
    // Derived from MenuViewModelName, so editing that string changes this key.
    return h8.e_2.d(MenuViewModelName.getClassName());
  }
}
