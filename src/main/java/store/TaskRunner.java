/*
 * Turns a Callable into a task: each load call runs the loader once on the work executor.
 */
package store;

import async.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import source.TaskSource;

public class TaskRunner {
  public final Executor workExecutor;
  public final Executor callbackExecutor;
  private final Callable loader;

  public TaskRunner(Callable loader, Executor workExecutor, Executor callbackExecutor) {
    this.loader = loader;
    this.workExecutor = workExecutor;
    this.callbackExecutor = callbackExecutor;
  }

  // Runs the loader on the work executor.
  public Task load() {
    TaskSource source = new TaskSource(0);
    workExecutor.execute(() -> {
      try {
        // With an inline executor, as in the tests, the task is already complete when load
        // returns.
        source.setResult(loader.call());
      } catch (Exception e) {
        source.setError(e);
      }
    });
    return source.task;
  }
}
