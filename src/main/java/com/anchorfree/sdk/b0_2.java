package com.anchorfree.sdk;

import auth.Credentials;

import com.anchorfree.partner.api.ClientInfo;

import service.ConnectionInfo;

/**
 * Only a holder for the nested session type.
 */
public class b0_2 {
  // A session: id, carrier, connection, config, credentials, transport name and client.
  public static class a_2 {
    public String a;
    public String b;
    public ConnectionInfo c;
    public SessionConfig e;
    public Credentials f;
    public String g;
    public ClientInfo h;
  }
}
