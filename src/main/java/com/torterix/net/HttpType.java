/*
 * Keys for HttpManager's per-business cache, one per business class.
 */
package com.torterix.net;

/**
 * Http的枚举类，用于指定业务之间的管理
 *
 */
public enum HttpType {
  TYPE_TEST,
  TYPE_DETECTION_REGISTRATION,
  TYPE_SUPERVISE_SAFE,
  TYPE_TOWER_CRANE_UPGRADE
}
