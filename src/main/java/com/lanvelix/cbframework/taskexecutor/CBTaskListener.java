/*
 * Receives how a task ended; CBTask calls exactly one of these per task.
 */
package com.lanvelix.cbframework.taskexecutor;

/**
 * 任务结果的回调：成功、出错或超时，三者只会有一次。
 */
public interface CBTaskListener<T> {

    void onSuccess(T result);

    void onError(Exception e);

    void onTimeout();
}
