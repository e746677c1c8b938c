/*
 * Declares the method the dialog base uses to inject an AssignVehicleDialog.
 */
package com.draledor.mobile.vt.screens.menu;

public interface MenuComponent {
  void inject(AssignVehicleDialog dialog);
}
