/*
 * b reports a finished task to a CompletionCallback; a_2 goes the other way, turning
 * ResultCallback calls into the outcome of its own task.
 */
package com.anchorfree.sdk;

import async.Continuation;
import async.Task;

import callback.CompletionCallback;
import callback.ResultCallback;

import errors.VpnException;

import source.TaskSource;

public class c_2 {
  public static Continuation b(CompletionCallback callback) {
    return task -> {
      // A cancelled task has no error, so it is reported as complete.
      if (task.isFaulted()) {
        callback.error(VpnException.cast(task.getError()));
      } else {
        callback.complete();
      }
      return null;
    };
  }

  // A callback whose outcome completes a task.
  public static class a_2<T> implements ResultCallback<T> {
    private final TaskSource a = new TaskSource(0);

    @Override
    public void success(T result) {
      // Only the first of success or failure counts; Task.complete ignores later calls.
      a.setResult(result);
    }

    @Override
    public void failure(VpnException error) {
      a.setError(error);
    }

    public Task c() {
      return a.task;
    }
  }
}
