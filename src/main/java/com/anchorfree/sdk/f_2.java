/*
 * Runs a session config through one SdkStepTask step on executor e and reports the outcome to a
 * callback.
 */
package com.anchorfree.sdk;

import app.sdk.tasks.SdkStepTask;

import async.Task;

import callback.CompletionCallback;

import java.util.concurrent.Executor;

// Restarts the VPN with a session config and fresh credentials.
public class f_2 {
  public final b_2 c;
  public final Executor e;
  public final com.anchorfree.vpnsdk.vpnservice.h_2 d;

  public f_2(b_2 c, Executor e, com.anchorfree.vpnsdk.vpnservice.h_2 d) {
    this.c = c;
    this.e = e;
    this.d = d;
  }

  public void a(SessionConfig config, CompletionCallback callback) {
    // An exception in the step faults the middle task, which c_2.b turns into callback.error.
    Task.forResult(config).continueWith(new SdkStepTask(this), e, null).continueWith(c_2.b(callback), e, null);
  }
}
