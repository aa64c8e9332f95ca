/*
 * Process-wide singleton holding the anchor cache and the selected analyst category index.
 */
package com.obronia.gjs.live.model;

/**
 * 直播内部单例数据类
 */
public class LiveGobalInfo {
    /**
     * The holder class is initialised on the first getInstance call, which gives lazy creation and
     * a single construction guaranteed by the JVM.
     */
    private static class SingletonHolder {
        private static LiveGobalInfo _instance = new LiveGobalInfo();
    }
    public int analystType = 0;
    public int getAnalystType() {
        return analystType;
    }

    public void setAnalystType(int analystType) {
        this.analystType = analystType;
    }

    private LiveGobalInfo() {
    }

    private LiveAuchorProvider auchorProvider = new LiveAuchorProvider();

    public LiveAuchorProvider getAuchorProvider() {
        return auchorProvider;
    }

    /**
     * Empties the anchor cache only, and analystType keeps its value.
     */
    public void clear() {
        auchorProvider.clearCache();
    }

    public static LiveGobalInfo getInstance() {
        return LiveGobalInfo.SingletonHolder._instance;
    }
}
