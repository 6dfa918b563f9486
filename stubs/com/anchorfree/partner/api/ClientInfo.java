// Stand-in for the partner API's client info, read from JSON.
package com.anchorfree.partner.api;

public class ClientInfo {
  private String carrierId;

  public String getCarrierId() {
    return carrierId;
  }
}
