/*
 * Forwards a task's result unchanged; a faulted or cancelled task yields null.
 */
package core;

import async.Continuation;
import async.Task;

public class IdentityMapper implements Continuation {
  public static final IdentityMapper INSTANCE = new IdentityMapper();

  @Override
  public Object then(Task task) {
    return task.getResult();
  }
}
