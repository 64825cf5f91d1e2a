/*
 * Three connection states, WIFI, GPRS and NONE, with no data or behavior attached.
 */
package com.torterix.network;

public enum NetWorkState {
    WIFI,GPRS,NONE
}
