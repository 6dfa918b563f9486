/*
 * Delivers in insertion order over a copy-on-write snapshot, so a listener added mid-delivery
 * first hears the next event.
 */
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
  public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

  // Hands the event to each listener.
  public void a(Object event) {
    for (EventListener listener : listeners) {
      listener.onEvent(event);
    }
  }
}
