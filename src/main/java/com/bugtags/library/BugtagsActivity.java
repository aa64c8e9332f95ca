/*
 * Activity base that reports four lifecycle callbacks to the imported tracing agent, each time
 * before the superclass runs. Post-create and post-resume go to the event trace engine, and start
 * and stop go to the shared application state monitor.
 */
package com.bugtags.library;

import android.os.Bundle;

import com.bugtags.library.obfuscated.dd;
import com.bugtags.library.obfuscated.dg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BugtagsActivity extends dg implements dd.a, TraceFieldInterface {

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // getClass() gives the runtime subclass, so each event is recorded under the concrete
        // activity's name rather than under this base class.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

}
