/*
 * Returns the profile ViewModel name as a key, checked for null first.
 */
package com.draledor.mobile.vt.screens.profile;

public final class ProfileViewModelKey {
  public static String viewModelKey() {
    // Throws if the name is null and otherwise returns it unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ProfileViewModelName.viewModelName());
  }
}
