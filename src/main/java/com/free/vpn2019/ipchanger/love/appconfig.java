package com.free.vpn2019.ipchanger.love;

public class appconfig {
    /**
     * Same string as the package passed to getIdentifier in VpnsAdapter.
     */
    public static final String APP_PNAME = "com.free.vpn2019.ipchanger";
}
