/*
 * Callback for a request's result: success with one object, or failure with any number of values.
 */
package com.obronia.gjs.dao;

/**
 * Where a request's answer goes: success with what came back, or failure.
 */
public interface HttpRequestDao {

    void success(int index, Object customObj);

    void fail(int index, Object... obj);
}
