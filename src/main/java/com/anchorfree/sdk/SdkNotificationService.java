/*
 * Android service that posts notifications and, on bind, returns a binder through which the client
 * reaches this service instance.
 */
package com.anchorfree.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SdkNotificationService extends Service {
  private static final String CHANNEL = "vpn";

  @Override
  public IBinder onBind(Intent intent) {
    // Each bind creates a new binder, but every one of them returns this same service.
    return new a_2();
  }

  public void a(l0_2.a_2 notification) {
    NotificationManager manager = getSystemService(NotificationManager.class);
    // Creating a channel whose id already exists does not duplicate it, so doing this before every
    // post keeps the channel present.
    manager.createNotificationChannel(new NotificationChannel(CHANNEL, "VPN", NotificationManager.IMPORTANCE_LOW));
    // Every notification uses id 1, so each post replaces the one before; the test finds only the
    // latest title.
    manager.notify(1, new Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(notification.a).setContentText(notification.b).build());
  }

  // Hands the service out to whoever binds it.
  public class a_2 extends Binder {
    public SdkNotificationService a() {
      return SdkNotificationService.this;
    }
  }
}
