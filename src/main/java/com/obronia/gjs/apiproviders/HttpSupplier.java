/*
 * Each scheduled reading sends params through the shared HttpUtils client and expects an object of
 * clazz back. The listener turns the answer or the error into one deliver call, which BaseSupplier
 * filters and passes on. Instances come from get, since the constructor is private.
 */
package com.obronia.gjs.apiproviders;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

/**
 * A supplier whose reading is one request to the backend, parsed into the given class. A reading
 * succeeds when an answer arrives and, for a {@link BaseResponse}, says success.
 */
public class HttpSupplier<T> extends BaseSupplier<T> {
    private final IParams params;
    private final Class<T> clazz;

    private HttpSupplier(IParams params, Class<T> clazz) {
        this.params = params;
        this.clazz = clazz;
    }

    public static <T> HttpSupplier<T> get(IParams params, Class<T> clazz) {
        return new HttpSupplier<>(params, clazz);
    }

    @Override
    protected void obtain() {
        HttpUtils.getInstance().request(params, clazz, new SimpleResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                super.onSuccess(response);
                // A non-null answer that is not a BaseResponse counts as success; a BaseResponse
                // must also report isSuccess. A BaseResponse reporting failure is still delivered,
                // with success false, so listeners can read it.
                boolean success = response != null
                        && (!(response instanceof BaseResponse) || ((BaseResponse) response).isSuccess());
                deliver(success, response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request delivers null data with success false.
                deliver(false, null);
            }
        });
    }
}
