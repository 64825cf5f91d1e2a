/*
 * An unchecked error for failed authorization, routed by BaseSubscriber to onAuthError and never
 * retried.
 */
package com.torterix.net;

/**
 * 授权认证异常
 *
 */
public class AuthorizationException extends RuntimeException {
    public AuthorizationException() {
        super("授权失败，请重新登录");
    }

    public AuthorizationException(String msg) {
        super(msg);
    }
}
