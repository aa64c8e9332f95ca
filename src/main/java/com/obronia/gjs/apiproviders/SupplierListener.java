/*
 * The callback BaseSupplier calls on the main thread for each reading it passes on.
 */
package com.obronia.gjs.apiproviders;

/**
 * Told of each reading a supplier obtains: whether it succeeded, and the data (null when the
 * request failed outright).
 */
public interface SupplierListener<T> {
    void onDataObtained(boolean success, T data);
}
