/*
 * Base for transports: holds subscribed listeners and leaves start to subclasses.
 */
package service;

import events.EventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.StartArguments;

public abstract class VpnTransport {
  public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

  public void subscribe(EventListener listener) {
    // A listener added twice is stored twice, and one unsubscribe removes only one copy.
    listeners.add(listener);
  }

  public void unsubscribe(EventListener listener) {
    listeners.remove(listener);
  }

  public abstract void start(StartArguments arguments);
}
