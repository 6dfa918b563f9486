/*
 * A one-shot promise: complete settles a task once with a result, an error or cancellation, and
 * steps registered earlier run right after. continueWith and continueWithTask pass their step to
 * whenDone, which queues it while the task is pending or runs it at once when done, in both cases
 * through the given executor. A step that throws faults the task it returns instead of
 * propagating.
 */
package async;

import app.sdk.tasks.SdkBackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import source.TaskSource;

public class Task {
  // Runs each command at once on the calling thread.
  public static final Executor DEFAULT_EXECUTOR = Runnable::run;

  /**
   * whenDone adds to this only while done is false, and complete empties it, so each step runs
   * exactly once.
   */
  private final List<Runnable> pending = new ArrayList<>();
  private boolean done;
  private Object result;
  private Exception error;
  private boolean cancelled;

  public static Task forResult(Object result) {
    Task task = new Task();
    task.complete(result, null, false);
    return task;
  }

  public static Task forError(Exception error) {
    Task task = new Task();
    task.complete(null, error, false);
    return task;
  }

  public synchronized Object getResult() {
    return result;
  }

  public synchronized Exception getError() {
    return error;
  }

  public synchronized boolean isFaulted() {
    return error != null;
  }

  public synchronized boolean isCancelled() {
    return cancelled;
  }

  // Only the first call completes the task; later calls are ignored.
  public void complete(Object result, Exception error, boolean cancelled) {
    List<Runnable> waiting;
    synchronized (this) {
      if (done) {
        return;
      }
      done = true;
      this.result = result;
      this.error = error;
      this.cancelled = cancelled;
      // The copy is taken under the lock but run after it, so steps never execute while this
      // task's lock is held.
      waiting = new ArrayList<>(pending);
      pending.clear();
    }
    for (Runnable runnable : waiting) {
      runnable.run();
    }
  }

  public Task continueWith(Continuation continuation, Executor executor, Object token) {
    Task next = new Task();
    // next gets whatever the continuation returns, even when this task faulted; only an exception
    // thrown by the continuation faults next.
    whenDone(executor, next, () -> next.complete(continuation.then(this), null, false));
    return next;
  }

  public Task continueWithTask(Continuation continuation, Executor executor, Object token) {
    TaskSource source = new TaskSource(0);
    // A null or non-Task return makes the cast or call throw, and whenDone then faults
    // source.task.
    whenDone(executor, source.task, () -> ((Task) continuation.then(this))
            .continueWith(new SdkBackgroundTask(source), DEFAULT_EXECUTOR, null));
    return source.task;
  }

  private void whenDone(Executor executor, Task next, Runnable step) {
    Runnable run = () -> executor.execute(() -> {
      try {
        step.run();
      } catch (Exception e) {
        next.complete(null, e, false);
      }
    });
    synchronized (this) {
      if (!done) {
        pending.add(run);
        return;
      }
    }
    run.run();
  }
}
