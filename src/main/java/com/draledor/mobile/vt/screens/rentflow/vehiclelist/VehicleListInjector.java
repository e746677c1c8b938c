/*
 * Cast target for the fragment component; fills a VehicleListFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist;

public interface VehicleListInjector {
  void injectFragment(VehicleListFragment fragment);
}
