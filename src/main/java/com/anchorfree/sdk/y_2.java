/*
 * Wraps a TaskRunner; a() starts one load through it and returns its task.
 */
package com.anchorfree.sdk;

import async.Task;

import store.TaskRunner;

// The session store.
public class y_2 {
  public final TaskRunner a;

  public y_2(TaskRunner a) {
    this.a = a;
  }

  public Task a() {
    return a.load();
  }
}
