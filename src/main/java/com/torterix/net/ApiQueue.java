package com.torterix.net;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 删除队列，请求完成后就需要将请求ID存入删除队列
 *
 */
public class ApiQueue extends LinkedBlockingQueue<Object> {

}
