package com.obronia.gjs.home.view.countdown;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The countdown of the home screen's economic calendar, set up as EconomicCalendarView does.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTextViewTest {

    @Test
    public void countsDownToTheDeadlineAndReportsTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownTextView countdown = new CountdownTextView(activity);
        activity.setContentView(countdown);
        countdown.setDataFormater(new SpannableTimeFormatter.Builder()
                .setFormatter(new DefaultDateFormatter("距离公布 HH:mm:ss"))
                .setNumForgroundColor(Color.WHITE)
                .setSplitForgroundColor(Color.GRAY)
                .build());
        final List<String> events = new ArrayList<>();
        countdown.setCountdownListener(new CountdownListener() {
            @Override
            public void onTick(CountdownTextView view, long timeMs, long totalTimeMs) {
            }

            @Override
            public void onStartTick() {
                events.add("start");
            }

            @Override
            public void onStopTick() {
                events.add("stop");
            }
        });

        countdown.setCountdownDeadineTime(System.currentTimeMillis() + 3 * 3600 * 1000 + 2000);
        countdown.start();
        assertEquals("距离公布 03:00:02", countdown.getText().toString());
        Spanned text = (Spanned) countdown.getText();
        assertEquals(Color.WHITE, text.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.GRAY, text.getSpans(7, 8, ForegroundColorSpan.class)[0].getForegroundColor());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("距离公布 03:00:01", countdown.getText().toString());
        ShadowLooper.idleMainLooper(Duration.ofHours(3).plusSeconds(1).getSeconds(), TimeUnit.SECONDS);
        assertEquals("距离公布 00:00:00", countdown.getText().toString());
        assertEquals(Arrays.asList("start", "stop"), events);
    }
}
