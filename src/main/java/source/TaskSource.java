/*
 * Producer side of a Task: owns one task and completes it once with a result, an error or
 * cancellation; later calls are ignored.
 */
package source;

import async.Task;

public class TaskSource {
  public final int type;
  public final Task task = new Task();

  public TaskSource(int type) {
    this.type = type;
  }

  public void setResult(Object result) {
    task.complete(result, null, false);
  }

  public void setError(Exception error) {
    task.complete(null, error, false);
  }

  public void setCancelled() {
    task.complete(null, null, true);
  }
}
