/*
 * Bridges Android broadcasts to an event bus and names the action through actionFor.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import events.EventBus;

// Posts each broadcast it receives on the bus.
public class ActionReceiver extends BroadcastReceiver {
  public final Context context;
  private final EventBus bus;

  public ActionReceiver(Context context, EventBus bus) {
    this.context = context;
    this.bus = bus;
  }

  public static String actionFor(Context context) {
    // For a package named "com.example" this yields "com.example.VPN_ACTION", so the action
    // differs per app.
    return context.getPackageName() + ".VPN_ACTION";
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    bus.a(intent);
  }
}
