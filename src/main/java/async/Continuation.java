/*
 * Receives a finished task and returns a value for the next task.
 */
package async;

public interface Continuation {
  Object then(Task task);
}
