/*
 * Tracks the connection to the notification service: serviceSource is completed with the service
 * instance when it binds and dropped when it disconnects.
 */
package core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.anchorfree.sdk.SdkNotificationService;

import source.TaskSource;

import util.Logger;

public class NotificationServiceBinder {
  public static final Logger LOGGER = new Logger("NotificationServiceBinder");

  public final Context context;
  // Completed with the service once bound; null until a bind is asked for.
  public TaskSource serviceSource;
  public Connection connection;

  public NotificationServiceBinder(Context context) {
    this.context = context;
  }

  public class Connection implements ServiceConnection {
    public Connection(Object unused) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      // The binder must be the SdkNotificationService.a_2 from onBind or the cast throws, and
      // serviceSource must already be set or this throws NullPointerException.
      serviceSource.setResult(((SdkNotificationService.a_2) binder).a());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // Only the field is cleared; a task already completed keeps the old service as its result.
      serviceSource = null;
    }
  }
}
