/*
 * Process-wide singleton around one OkHttpClient that runs asynchronous HTTP calls built from
 * IParams and reports each outcome to a ResponseListener on the main thread. The client has a disk
 * cache and fixed timeouts, and passes every call through one InterceptorWrapper whose list
 * addInterceptor and removeInterceptor change at any time. request drops a call whose URL is
 * already running or queued, posts onBefore, enqueues, then posts onFinish, onError or onSuccess,
 * and onAfter in that order. A successful body first goes through the legacy string-level
 * ResponseInterceptors and is then parsed by the listener. cancelByTag cancels running and queued
 * calls whose request tag equals the given one.
 */
package com.obronia.baselib.network;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.obronia.baselib.core.CApplication;
import com.obronia.baselib.network.exception.NetException;
import com.obronia.baselib.network.interceptor.Interceptor;
import com.obronia.baselib.network.interceptor.InterceptorWrapper;
import com.obronia.baselib.network.interceptor.ResponseInterceptor;
import com.obronia.baselib.network.interceptor.ResponseInterceptors;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.request.RequestFactory;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpUtils {
    /**
     * Applied separately to connect, read and write, so one call can spend up to 30 seconds in
     * each phase.
     */
    private static final int DEFAULT_TIME_OUT = 30;//超时时间(秒)
    private OkHttpClient DEFAULT_CLIENT;
    private InterceptorWrapper interceptorWrapper;
    private Handler uiHandler;
    /**
     * Legacy string interceptors; request applies them only to successful bodies, in insertion
     * order, before parsing.
     */
    private ResponseInterceptors responseInterceptors;//ResponseInterceptor接口废弃了

    /**
     * Holder idiom: the instance, and with it the client and cache, is created on the first call,
     * and JVM class initialisation makes that creation happen once even across threads.
     */
    public static HttpUtils getInstance() {
        return SingletonHolder._instance;
    }

    private HttpUtils() {
        File file;
        try {
            // Uses the external cache dir when the external storage directory exists, otherwise
            // the internal cache dir; any exception while checking also falls back to the internal
            // one.
            if (Environment.getExternalStorageDirectory().exists()) {
                file = new File(CApplication.getInstance().getExternalCacheDir(), "network");
            } else {
                file = new File(CApplication.getInstance().getCacheDir(), "network");
            }
        } catch (Exception e) {
            file = new File(CApplication.getInstance().getCacheDir(), "network");
        }
        // 1024 * 1024 * 50L is 52,428,800 bytes, i.e. 50 MB; the L suffix keeps the product a
        // long.
        Cache cache = new Cache(file, 1024 * 1024 * 50L);//缓存

        interceptorWrapper = new InterceptorWrapper();
        // The wrapper is registered once as an application interceptor; because the same instance
        // is kept, later addInterceptor/removeInterceptor calls affect subsequent calls without
        // rebuilding the client.
        DEFAULT_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(interceptorWrapper)
                .build();

        // Every listener callback is posted through this main-looper handler, so listeners run on
        // the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
        responseInterceptors = new ResponseInterceptors();
    }

    /**
     * 废弃
     * 请使用 addInterceptor(Interceptor)
     */
    @Deprecated
    public void addInterceptor(ResponseInterceptor interceptor) {
        responseInterceptors.add(interceptor);
    }

    /**
     * 废弃
     * 请使用 removeInterceptor(Interceptor)
     */
    @Deprecated
    public boolean removeInterceptor(ResponseInterceptor interceptor) {
        return responseInterceptors.remove(interceptor);
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptorWrapper.addInterceptor(interceptor);
    }

    public void removeInterceptor(Interceptor interceptor) {
        interceptorWrapper.removeInterceptor(interceptor);
    }

    /**
     * 根据tag取消请求
     *
     * @param tag
     */
    public void cancelByTag(Object tag) {
        cancelByTag(DEFAULT_CLIENT, tag);
    }

    public void cancelByTag(OkHttpClient client, Object tag) {
        if (tag == null) {
            return;
        }
        // Running and queued calls are copied into one new list, so the loop works on a fixed
        // snapshot rather than the dispatcher's own collections.
        List<Call> list = new ArrayList<>(client.dispatcher().runningCalls());
        list.addAll(client.dispatcher().queuedCalls());
        try {
            for (Call call : list) {
                // Cancels every matching call; a call whose request has no tag is passed over.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            // The exception is only logged; calls after the failing one in the list are left
            // running.
            DebugLog.e(e);
        }
    }

    /**
     * 网络请求 并使用 {@link ResponseListener}监听返回,返回值回调至主线程,并需要根据后台接口定义解析后的Java Bean
     *
     * @param data     请求参数、url、tag等(注意参数跟随的时态,否则不属正常的POST或GET)
     * @param clazz    网络访问结束后解析返回的对象Class
     * @param listener 监听
     */
    public <T> void request(IParams data, final Class<T> clazz, final ResponseListener<T> listener) {
        request(DEFAULT_CLIENT, data, clazz, listener);
    }

    private <T> void request(final OkHttpClient client, IParams data, final Class<T> clazz, final ResponseListener<T> listener) {
        // A duplicate returns silently: the listener gets no callback at all, not even onBefore or
        // onError.
        if (checkExist(client, data)) return;
        if (listener != null) {
            // onBefore is posted before the call is enqueued, and the handler runs posts in order,
            // so it reaches the listener ahead of any onFinish posted later by the callback.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBefore();
                }
            });
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listener != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                            listener.onError(e);
                            listener.onAfter();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (listener != null) {
                    // A non-2xx status closes the body to release the connection and reports a
                    // NetException carrying the code as text, e.g. 404 becomes "404".
                    if (!response.isSuccessful()) {
                        response.body().close();
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish();
                                listener.onError(new NetException(response.code() + "", ""));
                                listener.onAfter();
                            }
                        });
                    } else {
                        final T obj;
                        try {
                            // Reading and parsing happen on OkHttp's worker thread; parserResponse
                            // also receives uiHandler for any main-thread work of its own.
                            String rst = response.body().string();
                            rst = responseInterceptors.intercept(rst);
                            obj = listener.parserResponse(uiHandler, rst, clazz);
                        } catch (Exception e) {
                            // A body that can't be read or parsed ends as a failed call does.
                            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                            return;
                        }
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish();
                                listener.onSuccess(obj);
                                listener.onAfter();
                            }
                        });
                    }

                } else {
                    // Without a listener the body is still closed so the connection is released.
                    response.body().close();
                }
            }
        };

        // RequestFactory turns the params into an okhttp Request; enqueue runs it on the
        // dispatcher's threads and calls httpCallback there.
        client.newCall(RequestFactory.createRequest(data)).enqueue(httpCallback);
    }

    /**
     * 检查是否有相同Request正在执行，如果已经存在，则返回true
     *
     * @param client
     * @param data
     * @return
     */
    private boolean checkExist(OkHttpClient client, IParams data) {
        // Matches on the full URL string; for GetParams that includes the query, so the same path
        // with different parameters is not a duplicate. Cancelled calls are skipped, so a request
        // re-issued right after cancelByTag still goes out.
        List<Call> list = new ArrayList<>(client.dispatcher().runningCalls());
        list.addAll(client.dispatcher().queuedCalls());
        boolean exist = false;

        for (Call call : list) {
            if (call.request().url().toString().equals(data.getUrl()) && !call.isCanceled()) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    private static class SingletonHolder {
        private static HttpUtils _instance = new HttpUtils();
    }

}
