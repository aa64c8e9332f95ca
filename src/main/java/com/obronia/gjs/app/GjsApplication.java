package com.obronia.gjs.app;

import com.obronia.baselib.core.CApplication;

public class GjsApplication extends CApplication {

    public static GjsApplication getInstance() {
        return (GjsApplication) CApplication.getInstance();
    }
}
