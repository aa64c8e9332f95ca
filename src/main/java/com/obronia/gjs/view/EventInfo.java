/*
 * Stores a touch event's raw screen position and the wall-clock time at which it was recorded, so
 * a press can be compared with a later event. isClick accepts a pair that falls within both the
 * tap timeout and the touch slop. isVerticalMove sorts any movement that is not a click by its
 * larger axis.
 */
package com.obronia.gjs.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obronia.gjs.app.GjsApplication;

public class EventInfo {
    private float x;
    private float y;
    private long time;

    public EventInfo() {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void refreshData(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        time = System.currentTimeMillis();
    }

    /**
     * Euclidean distance in raw pixels; offsets of 3 and 4 give 5.
     */
    public float dis(EventInfo e) {
        return PointF.length(x - e.x, y - e.y);
    }

    /**
     * This should be the later event: its time minus e's must be at most the tap timeout (a
     * negative difference also passes), and the distance must stay within the application's scaled
     * touch slop.
     */
    public boolean isClick(EventInfo e) {
        long diffTime = (time - e.time);
        ViewConfiguration.get(GjsApplication.getInstance());
        if(diffTime <= ViewConfiguration.getTapTimeout()) {
            float dis = dis(e);
            if(dis > ViewConfiguration.get(GjsApplication.getInstance()).getScaledTouchSlop()) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * 两个按住点之间的移动方向是否为垂直
     * @param pre 上一次事件
     * @return　true：垂直 false：点击或非垂直
     */
    public boolean isVerticalMove(EventInfo pre) {
        if(isClick(pre)) {
            return false;
        }

        // Reached only when the pair is not a click; a tie between the two axes counts as not
        // vertical.
        float verticalDiff = Math.abs(y - pre.y);
        float horizontalDiff = Math.abs(x - pre.x);

        return verticalDiff > horizontalDiff;
    }


}
