// Stand-in for the NetEase IM SDK: a listener of events the service pushes, on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
