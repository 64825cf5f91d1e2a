// Stand-in for React Native's Callback: JS's function, called back with the results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
