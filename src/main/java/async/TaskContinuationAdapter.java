/*
 * Passes the continuation's returned Task on directly instead of wrapping it with forResult.
 */
package async;

public class TaskContinuationAdapter extends ResultContinuationAdapter {
  public TaskContinuationAdapter(Task task, Object token, Continuation continuation) {
    super(task, token, continuation);
  }

  @Override
  protected Task next(Object value) {
    return (Task) value;
  }
}
