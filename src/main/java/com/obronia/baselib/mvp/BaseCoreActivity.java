/*
 * Tracks whether the activity has been destroyed, so code holding it can check isAlive before
 * touching it.
 */
package com.obronia.baselib.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The activity every presenter is handed: it knows whether it can still take callbacks and builds
 * fragments by class name.
 */
public abstract class BaseCoreActivity extends FragmentActivity {
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so isAlive is already false for the rest of teardown.
        destroyed = true;
        super.onDestroy();
    }

    public boolean isAlive() {
        // Turns false as soon as the activity starts finishing, before onDestroy has run.
        return !destroyed && !isFinishing();
    }

    public Fragment instanceFragment(String className, Bundle args) {
        return Fragment.instantiate(this, className, args);
    }
}
