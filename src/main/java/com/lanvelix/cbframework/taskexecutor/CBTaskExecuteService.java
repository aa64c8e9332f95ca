/*
 * Keeps one cached thread pool per executor name, created on first use, and hands each task's run
 * to the pool for its name. Tasks under the same name can still run in parallel, because a cached
 * pool starts new threads as needed.
 */
package com.lanvelix.cbframework.taskexecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按名字分的任务执行器，每个名字一个后台线程池。
 */
public class CBTaskExecuteService {
    /**
     * A plain HashMap, so every access to it goes through the synchronized block below.
     */
    private static final Map<String, ExecutorService> executors = new HashMap<String, ExecutorService>();

    public static void excute(String name, final CBTask<?> task) {
        ExecutorService executor;
        // Lookup and insert happen under one lock, so two first callers for a name get the same
        // pool.
        synchronized (executors) {
            executor = executors.get(name);
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
                executors.put(name, executor);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }
}
