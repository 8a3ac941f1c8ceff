/*
 * Builds a two-entry list: a fixed entry, then "gift400" followed by a random UUID.
 */
package com.free.vpn2019.ipchanger.love.helper;

import java.util.ArrayList;
import java.util.UUID;

public class Helperfunc {
    public static ArrayList<String> urlPrefixs() {
        ArrayList<String> urlprefix = new ArrayList<String>();
        urlprefix.add("gift.asp");

        // A new UUID is drawn on each call, so this entry differs every time.
        urlprefix.add ( "gift400" + UUID.randomUUID ().toString () );

        return urlprefix;
    }
}
