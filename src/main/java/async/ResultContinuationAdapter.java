package async;

// Runs the continuation only on a successful task; a faulted or cancelled one passes on as it is.
public class ResultContinuationAdapter implements Continuation {
  private final Continuation continuation;

  /**
   * The task and token are not kept; only the continuation is.
   */
  public ResultContinuationAdapter(Task task, Object token, Continuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public Object then(Task task) {
    return task.isFaulted() || task.isCancelled() ? task : next(continuation.then(task));
  }

  /**
   * Wraps the continuation's value as a finished task; subclasses may pass a Task on instead.
   */
  protected Task next(Object value) {
    return Task.forResult(value);
  }
}
