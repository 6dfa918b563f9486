/*
 * Passes a finished task to a ResultCallback; cancelled tasks count as success with a null result.
 */
package com.anchorfree.sdk;

import async.Task;

import callback.ResultCallback;

import errors.VpnException;

public class e0_2 {
  public static void a(ResultCallback callback, Task task) {
    if (task.isFaulted()) {
      callback.failure(VpnException.cast(task.getError()));
    } else {
      callback.success(task.getResult());
    }
  }
}
