package core;

import async.Continuation;
import async.Task;

import com.anchorfree.sdk.SdkNotificationService;
import com.anchorfree.sdk.l0_2;

// On the bound service's task: shows the notification, or logs why the service can't be had.
public class NotificationContinuation implements Continuation {
  private final l0_2 manager;
  private final l0_2.a_2 notification;

  public NotificationContinuation(l0_2 manager, l0_2.a_2 notification) {
    this.manager = manager;
    this.notification = notification;
  }

  @Override
  public Object then(Task task) {
    if (task.isFaulted()) {
      // Logged, not rethrown, so the next task does not fault.
      manager.a.error(task.getError());
    } else {
      ((SdkNotificationService) task.getResult()).a(notification);
    }
    return null;
  }
}
