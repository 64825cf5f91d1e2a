/*
 * Unchecked exception carrying a fixed default message or a caller-supplied one.
 */
package com.torterix.net;

public class UnknownExctption extends RuntimeException{
    public UnknownExctption() {
        super("未知错误");
    }

    public UnknownExctption(String detailMessage) {
        super(detailMessage);
    }
}
