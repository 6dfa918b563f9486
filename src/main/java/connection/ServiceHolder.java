/*
 * Keeps a reference to one Android Service, fixed at construction.
 */
package connection;

import android.app.Service;

public class ServiceHolder {
  public final Service service;

  public ServiceHolder(Service service) {
    this.service = service;
  }
}
