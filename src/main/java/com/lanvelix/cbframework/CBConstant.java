/*
 * Holds the server addresses and local directories as shared static state. setServer fills the
 * addresses from the host app, and CBFramework.initialization fills the two paths, so both must
 * run before any request or file read uses them.
 */
package com.lanvelix.cbframework;

/**
 * 框架的服务地址与本地路径。服务地址由宿主应用的设置给出（setServer），本地路径在框架初始化时定下。
 */
public class CBConstant {
    /** 服务器根地址，以 / 结尾；相对地址都接在它后面。 */
    public static String URL_BASE = "";
    /** 资源文件的下载地址。 */
    public static String URL_DATA = "data/";
    /** 服务器的 RSA 公钥（X.509，Base64）。 */
    public static String SERVER_PUBLIC_KEY = "";

    public static final String URL_HANDSHAKE = "handshake.do";
    public static final String URL_LOGIN = "login.do";
    public static final String URL_LOGOUT = "logout.do";
    public static final String URL_BUGREPORT = "bugReport.do";
    public static final String URL_MANIFESTUPDATE = "manifestUpdate.do";

    /** 正在使用的资源目录。 */
    public static String PATH_RELEASE;
    /** 资源更新前的备份目录。 */
    public static String PATH_BACKUP;

    /** 指向一个服务器：根地址与它的公钥。 */
    public static void setServer(String base, String publicKey) {
        URL_BASE = base;
        // URL_DATA is rebuilt from base on every call, so base X/ gives X/data/; until setServer
        // runs it is only the relative data/.
        URL_DATA = base + "data/";
        SERVER_PUBLIC_KEY = publicKey;
    }
}
