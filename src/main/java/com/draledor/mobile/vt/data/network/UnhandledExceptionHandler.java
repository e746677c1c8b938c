/*
 * Receives any throwable that is passed in through onUnhandledException.
 */
package com.draledor.mobile.vt.data.network;

public interface UnhandledExceptionHandler {
  void onUnhandledException(Throwable throwable);
}
