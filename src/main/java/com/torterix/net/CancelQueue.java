package com.torterix.net;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 取消队列，用户等外部情况导致的需要取消订阅时将订阅添加到取消队列中
 *
 */
public class CancelQueue extends LinkedBlockingQueue<Object> {
}
