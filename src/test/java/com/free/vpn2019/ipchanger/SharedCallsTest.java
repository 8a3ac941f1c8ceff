/*
 * Robolectric tests of shared calls: the session's debug_info string, Vpnlist's sortByType and
 * size, and Helperfunc.urlPrefixs.
 */
package com.free.vpn2019.ipchanger;

import com.free.vpn2019.ipchanger.love.SessionManager2;
import com.free.vpn2019.ipchanger.love.helper.Helperfunc;
import com.free.vpn2019.ipchanger.model.Vpnlist;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedCallsTest {

    @Test
    public void debugInfoTellsStoredValues() {
        SessionManager2 session = new SessionManager2(RuntimeEnvironment.getApplication());
        session.set_country("Germany");
        session.setvpns("{\"vpns\":[]}");
        String info = session.debug_info();
        // vpns=11 is the length of the saved string {"vpns":[]}, which is 11 characters, not a
        // count of servers; firstTime is true in a fresh session.
        assertTrue(info, info.contains("country=Germany") && info.contains("vpns=11")
                && info.contains("VersionInfo=1") && info.contains("firstTime=true"));
    }

    @Test
    public void sortByTypeOrdersServersByType() {
        Vpnlist list = new Gson().fromJson("{\"vpns\":[{\"vpntype\":\"udp\"},{},{\"vpntype\":\"tcp\"}]}", Vpnlist.class);
        // tcp comes before udp in natural String order, and the entry without a vpntype goes last
        // through nullsLast.
        list.sortByType();
        assertEquals("tcp", list.getVpns().get(0).getVpntype());
        assertEquals("udp", list.getVpns().get(1).getVpntype());
        assertNull(list.getVpns().get(2).getVpntype());
        // Parsing "{}" leaves vpns null, and size returns 0 for that case.
        assertEquals(0, new Gson().fromJson("{}", Vpnlist.class).size());
    }

    @Test
    public void urlPrefixsEndInFreshUuid() {
        List<String> first = Helperfunc.urlPrefixs();
        assertEquals("gift.asp", first.get(0));
        assertTrue(first.get(1).startsWith("gift400"));
        // The second entry differs between two calls, so it is made anew on each call.
        assertNotEquals(first.get(1), Helperfunc.urlPrefixs().get(1));
    }
}
