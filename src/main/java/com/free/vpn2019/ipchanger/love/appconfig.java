package com.free.vpn2019.ipchanger.love;

public class appconfig {
    /**
     * The package in which VpnsAdapter looks up drawables by name.
     */
    public static final String APP_PNAME = "com.free.vpn2019.ipchanger";
    /**
     * Outside addresses, settings so that a run can point them elsewhere: the server list (the
     * session's vip is appended), the country lookup and the host and port of the internet check.
     */
    public static String SERVERLIST_URL = "https://vpnapi.example/data/";
    public static String COUNTRY_URL = "http://ip-api.com/json";
    public static String CHECK_HOST = "1.1.1.1";
    public static int CHECK_PORT = 53;
}
