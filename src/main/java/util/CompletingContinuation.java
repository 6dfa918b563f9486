/*
 * Copies a finished task's outcome into a c_2.a_2 completion through e0_2.a: errors arrive wrapped
 * as VpnException, and cancellation arrives as a null result.
 */
package util;

import async.Continuation;
import async.Task;

import com.anchorfree.sdk.c_2;
import com.anchorfree.sdk.e0_2;

public class CompletingContinuation implements Continuation {
  public final int type;
  private final c_2.a_2 completion;

  public CompletingContinuation(c_2.a_2 completion, int type) {
    this.completion = completion;
    this.type = type;
  }

  @Override
  public Object then(Task task) {
    e0_2.a(completion, task);
    return null;
  }
}
