/*
 * Unchecked exception with a fixed default message, or a caller-supplied one instead.
 */
package com.torterix.net;

public class WebNotFindException extends RuntimeException{
    public WebNotFindException() {
        super("未找到相关地址");
    }

    public WebNotFindException(String detailMessage) {
        super(detailMessage);
    }
}
