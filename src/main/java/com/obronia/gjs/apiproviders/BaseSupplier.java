/*
 * obtainTask is the one scheduled step: it counts a reading, schedules the next one while the
 * count is below repeat, then calls the subclass's obtain. deliver drops results that come while
 * not running, ends a finite schedule on its last reading, then notifies the listeners. The
 * setters return the supplier so they can be chained before start.
 */
package com.obronia.gjs.apiproviders;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A data source read on a schedule: the first reading delay ms after start, then one every
 * interval ms until repeat readings have been made or it is stopped. Starting a running supplier
 * changes nothing; stop then start begins the schedule again. Readings that arrive after a stop
 * are not handed on. All of it runs on the main thread.
 */
public abstract class BaseSupplier<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SupplierListener<T>> listeners = new ArrayList<>();
    private long delay;
    private long interval;
    /**
     * Defaults to a single reading, made after the delay.
     */
    private int repeat = 1;
    /**
     * Readings begun since the last start.
     */
    private int count;
    private boolean running;

    private final Runnable obtainTask = new Runnable() {
        @Override
        public void run() {
            count++;
            // Example: repeat 3 gives readings at delay, delay+interval and delay+2·interval, and
            // the third posts no more. With repeat 0 or less, one reading is still made.
            if (count < repeat) {
                handler.postDelayed(this, interval);
            }
            obtain();
        }
    };

    public BaseSupplier<T> setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public BaseSupplier<T> setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public BaseSupplier<T> setRepeat(int repeat) {
        this.repeat = repeat;
        return this;
    }

    public BaseSupplier<T> addListener(SupplierListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Resetting the count gives a restarted schedule its full number of readings.
        count = 0;
        handler.postDelayed(obtainTask, delay);
    }

    public void stop() {
        running = false;
        // Only the pending post is removed; a request already sent still answers, but deliver
        // drops it because running is false.
        handler.removeCallbacks(obtainTask);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Makes one reading; the subclass hands its result to {@link #deliver}.
     */
    protected abstract void obtain();

    protected void deliver(boolean success, T data) {
        if (!running) {
            return;
        }
        // The last reading of a finite schedule ends it.
        if (count >= repeat) {
            running = false;
        }
        // Iterates over a copy, so a listener may add listeners from its callback without a
        // ConcurrentModificationException.
        for (SupplierListener<T> listener : new ArrayList<>(listeners)) {
            listener.onDataObtained(success, data);
        }
    }
}
