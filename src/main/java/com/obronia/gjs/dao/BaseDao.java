/*
 * Base with a context and an HttpRequestDao for subclasses to use.
 */
package com.obronia.gjs.dao;

import android.content.Context;

/**
 * What the DAOs share: their context and, for the callback style, where answers go.
 */
public class BaseDao {
    protected Context context;
    protected HttpRequestDao dao;
}
