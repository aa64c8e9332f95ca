/*
 * Application base that records itself in a static field in onCreate, so getInstance returns null
 * until then. getExecutor defaults to AsyncTask's shared pool and can be overridden.
 */
package com.obronia.baselib.core;

import android.app.Application;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public abstract class CApplication extends Application {

    private static CApplication _instance;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
    }

    /**
     * 根据APP使用的执行器异步执行任务
     */
    public Executor getExecutor(){
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static CApplication getInstance() {
        return _instance;
    }
}
