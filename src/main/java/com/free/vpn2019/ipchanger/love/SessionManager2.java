/*
 * Keeps the app's small persistent settings in one private SharedPreferences file, each key with
 * its own fallback when absent. Every setter writes through a single Editor taken in the
 * constructor and commits synchronously, while clear applies asynchronously. Values are visible to
 * other SessionManager2 instances in the same process because they open the same file. debug_info
 * gathers a snapshot of several values into one string for feedback reports.
 */
package com.free.vpn2019.ipchanger.love;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.free.vpn2019.ipchanger.love.helper.funfun;

import java.util.HashMap;
import java.util.Map;

public class SessionManager2 {

    private static String TAG = SessionManager2.class.getSimpleName();
    private static final String PREF_NAME = "mag1";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;

    public SessionManager2(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One Editor is reused for all writes; edits accumulate in it until the next commit or
        // apply.
        editor = pref.edit();
    }

    public void clear() {
        // apply updates memory at once and writes to disk later; afterwards getters return their
        // defaults, such as firstTime true and vip "free".
        editor.clear();
        editor.apply();
    }

    public String get_country() {
        return pref.getString("country", null);
    }

    public void set_country(String mssg) {
        editor.putString("country", mssg);
        // commit writes to disk on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public String get_DID() {
        return pref.getString("DID", null);
    }

    public void set_DID(String mssg) {
        editor.putString("DID", mssg);
        editor.commit();
    }

    public boolean is_fetch_one() {
        return pref.getBoolean("fetch_one", false);
    }

    public void set_fetch_one(boolean mssg) {
        editor.putBoolean("fetch_one", mssg);
        editor.commit();
    }

    public boolean get_googleplay() {
        return pref.getBoolean("googleplay", false);
    }

    public void set_googleplay(boolean mssg) {
        editor.putBoolean("googleplay", mssg);
        editor.commit();
    }

    public boolean firstTime() {
        return pref.getBoolean("firstTime", true);
    }

    public void setfirstTime(boolean mssg) {
        editor.putBoolean("firstTime", mssg);
        editor.commit();
    }

    public String get_configurls() {
        // When unset, falls back to a colon-separated string of twelve entries.
        return pref.getString("configurls", "sub1.cfg01.example:sub1.cfg02.example:sub1.cfg03.example:sub1.cfg04.example:sub1.cfg05.example:sub1.cfg06.example:sub1.cfg07.example:sub1.cfg08.example:sub1.cfg09.example:sub1.cfg10.example:sub1.cfg11.example:sub1.cfg12.example");
    }

    public void set_configurls(String mssg) {
        editor.putString("configurls", mssg);
        editor.commit();
    }

    public int get_remotecode() {
        return pref.getInt("remotecode", 0);
    }

    public void set_remotecode(int mssg) {
        editor.putInt("remotecode", mssg);
        editor.commit();
    }

    /**
     * Saves under "savevpns", the same key getvpn reads, despite the differing method names.
     */
    public void setvpns(String mssg) {
        editor.putString("savevpns", mssg);
        editor.commit();
    }

    public String getvpn() {
        // Returns null when nothing is saved; HelpActivty treats an empty string the same way.
        return pref.getString("savevpns", null);
    }

    public String get_msg() {
        return pref.getString("user_msg", "");
    }

    public void set_msg(String mssg) {
        editor.putString("user_msg", mssg);
        editor.commit();
    }

    public String get_ca() {
        return pref.getString("vpn_ca", "");
    }

    public void set_ca(String mssg) {
        editor.putString("vpn_ca", mssg);
        editor.commit();
    }

    public String get_vip() {
        return pref.getString("vpn_vip", "free");
    }

    public void set_vip(String mssg) {
        editor.putString("vpn_vip", mssg);
        editor.commit();
    }

    public String get_info() {
        return pref.getString("vpn_info", "free");
    }

    public void set_info(String mssg) {
        editor.putString("vpn_info", mssg);
        editor.commit();
    }

    public String get_last_good_vpn() {
        return pref.getString("last_good_vpn", null);
    }

    public void set_last_good_vpn(String mssg) {
        editor.putString("last_good_vpn", mssg);
        editor.commit();
    }

    public String debug_info() {
        // HashMap toString gives "{key=value, ...}" in no fixed order; a null country shows as
        // "null".
        Map<String, String> dataHash = new HashMap<>();
        dataHash.put("remotecode", String.valueOf(get_remotecode()));
        dataHash.put("VersionInfo", String.valueOf(funfun.getVersionInfo(_context)));
        dataHash.put("firstTime", String.valueOf(firstTime()));
        dataHash.put("fetch_one", String.valueOf(is_fetch_one()));
        dataHash.put("country", String.valueOf(get_country()));
        // Reports the stored string's length, not a server count: a 1200-character list gives
        // vpns=1200.
        dataHash.put("vpns", String.valueOf(getvpn() != null ? getvpn().length() : 0));
        try {
            // getSystemService may return null on devices without telephony; any exception is
            // swallowed and the Locale entry is left out.
            dataHash.put("Locale", String.valueOf(((TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso()));
        } catch (Exception ignored) {
        }
        return dataHash.toString();
    }


}
