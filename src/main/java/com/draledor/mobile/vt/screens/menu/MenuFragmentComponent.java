/*
 * Declares the method the fragment base uses to inject a MenuFragment.
 */
package com.draledor.mobile.vt.screens.menu;

public interface MenuFragmentComponent {
  void inject(MenuFragment fragment);
}
