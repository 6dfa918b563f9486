/*
 * Holds client entries; store.findByCarrier returns those whose carrier id matches, in list order,
 * or an empty list.
 */
package core;

import com.anchorfree.partner.api.ClientInfo;

import java.util.ArrayList;
import java.util.List;

public class CarrierRegistry {
  public final Store store = new Store();
  private final List<ClientInfo> entries;

  public CarrierRegistry(List<ClientInfo> entries) {
    this.entries = entries;
  }

  public class Store {
    public List<ClientInfo> findByCarrier(String carrierId) {
      List<ClientInfo> found = new ArrayList<>();
      for (ClientInfo entry : entries) {
        // An entry with a null carrier id throws here; a null argument matches nothing.
        if (entry.getCarrierId().equals(carrierId)) {
          found.add(entry);
        }
      }
      return found;
    }
  }
}
