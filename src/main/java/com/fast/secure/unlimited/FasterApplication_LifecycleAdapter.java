/*
 * Dispatches lifecycle events to FasterApplication without reflection, calling onMoveToForeground
 * on ON_START.
 */
package com.fast.secure.unlimited;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FasterApplication_LifecycleAdapter implements GeneratedAdapter {

  final FasterApplication application;

  FasterApplication_LifecycleAdapter(FasterApplication application) {
    this.application = application;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method here observes ON_ANY, so that pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // A present logger approves the call only once per dispatch.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        application.onMoveToForeground();
      }
    }
  }
}
