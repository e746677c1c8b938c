/*
 * Sets an EnvironmentDialogFragment's RetrofitApiProvider and ApiConfig fields directly, one per
 * method. Because they are written from another class, those fields cannot be private.
 */
package com.draledor.mobile.vt.screens.start;

import com.draledor.mobile.vt.data.ApiConfig;
import com.draledor.mobile.vt.data.RetrofitApiProvider;

public final class StartFieldInjector {
  public static void setRetrofitApiProvider(EnvironmentDialogFragment instance,
      RetrofitApiProvider retrofitApiProvider) {
    instance.retrofitApiProvider = retrofitApiProvider;
  }

  public static void setEnvironmentHolder(EnvironmentDialogFragment instance,
      ApiConfig environmentHolder) {
    instance.environmentHolder = environmentHolder;
  }
}
