/*
 * Holds a y_2 and exposes Task.DEFAULT_EXECUTOR as j, which runs commands inline.
 */
package com.anchorfree.sdk;

import async.Task;

import java.util.concurrent.Executor;

public class k0_2 {
  public static final Executor j = Task.DEFAULT_EXECUTOR;

  public final y_2 f;

  public k0_2(y_2 f) {
    this.f = f;
  }
}
