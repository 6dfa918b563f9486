package com.anchorfree.vpnsdk.vpnservice;

// VPN states.
public enum j_2 {
  IDLE,
  CONNECTED
}
