/*
 * Receives one untyped event; receivers cast or compare it themselves.
 */
package events;

public interface EventListener {
  void onEvent(Object event);
}
