/*
 * Runs a unit of work on a named executor and reports its end exactly once to every listener:
 * success, error or timeout, whichever comes first. The timeout is a delayed post on the main
 * looper. The result comes either from doTask's return value or later from success, which may be
 * called on any thread. finish() is the single gate that turns every later outcome into a no-op.
 */
package com.lanvelix.cbframework.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异步任务：doTask 在执行器里运行，返回非 null 即为成功；返回 null 时结果稍后由 success 交来。
 * 结果只交付一次，交给所有登记的监听者。
 */
public abstract class CBTask<T> {
    /**
     * Main-looper handler, so onTimeout always runs on the main thread.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    private final List<CBTaskListener<T>> listeners = new CopyOnWriteArrayList<CBTaskListener<T>>();
    /**
     * Guarded by the synchronized finish(), so two threads ending the task at once cannot both
     * deliver.
     */
    private boolean finished;

    public abstract T doTask() throws Exception;

    public void addTaskListener(CBTaskListener<T> listener) {
        // A listener added after the task has ended is never called.
        listeners.add(listener);
    }

    /** 执行任务，timeout 秒内没有结果则按超时结束。 */
    public void executeWithTimeout(CBTaskListener<T> listener, int timeout, String executorName) {
        // The listener is added before the task is queued, so an early result cannot miss it.
        addTaskListener(listener);
        // The delayed post is never removed; if the task already ended, timeout() finds it
        // finished and does nothing. Example: a timeout of 30 fires after 30000 ms.
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeout();
            }
        }, timeout * 1000L);
        CBTaskExecuteService.excute(executorName, this);
    }

    void run() {
        try {
            T result = doTask();
            // A null result leaves the task open until success, error or timeout is called.
            if (result != null) {
                success(result);
            }
        } catch (Exception e) {
            error(e);
        }
    }

    /**
     * Returns true only for the first caller; every later outcome gets false and is dropped.
     */
    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    public void success(T result) {
        if (finish()) {
            for (CBTaskListener<T> listener : listeners) {
                listener.onSuccess(result);
            }
        }
    }

    public void error(Exception e) {
        if (finish()) {
            for (CBTaskListener<T> listener : listeners) {
                listener.onError(e);
            }
        }
    }

    public void timeout() {
        if (finish()) {
            for (CBTaskListener<T> listener : listeners) {
                listener.onTimeout();
            }
        }
    }
}
