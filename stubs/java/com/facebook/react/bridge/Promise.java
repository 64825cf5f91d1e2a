// Stand-in for React Native's Promise: resolves JS's promise with a value.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
