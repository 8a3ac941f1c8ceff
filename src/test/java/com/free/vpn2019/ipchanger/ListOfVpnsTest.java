/*
 * Tests the loading screen, which fetches the server list from the stub by tier and then hands
 * over to Mainnew. A fresh load passes on a level-1 server and saves the list. A tier the stub
 * cannot answer falls back to the saved list, or opens Mainnew with error set when nothing is
 * saved. Reload fetches again using the session's current tier.
 */
package com.free.vpn2019.ipchanger;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.love.Mainnew;
import com.free.vpn2019.ipchanger.love.SessionManager2;
import com.free.vpn2019.ipchanger.love.helper.ListOfVpns;
import com.free.vpn2019.ipchanger.model.Vpn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListOfVpnsTest {
    StubServer stub;

    @Before
    public void serve() throws Exception {
        stub = AppStart.serve();
    }

    @After
    public void stop() {
        stub.stop();
    }

    /**
     * Reads a TextView's text as a String; MainnewTest imports this helper too.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsListAndOpensMainWithLevelOneServer() throws Exception {
        ListOfVpns list = Robolectric.buildActivity(ListOfVpns.class).setup().get();
        // A progress dialog is showing while the list loads.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // follow waits until ListOfVpns starts Mainnew, then builds that activity from the started
        // intent.
        Mainnew main = (Mainnew) AppStart.follow(list);
        // the first level-1 server, which sortByType does not put first; NL before it has no level
        assertEquals("US", ((Vpn) main.getIntent().getSerializableExtra("selectvpn")).getCountryShort());
        // The default here is true, so the assert passes only if the activity set error to false
        // explicitly.
        assertFalse(main.getIntent().getBooleanExtra("error", true));
        // acctype shows the list's info field, which the stub fills with the requested tier, here
        // free.
        assertEquals("free", text(list, R.id.acctype));
        // The fetched JSON is stored in the session; Mainnew later builds its rows from it.
        assertTrue(new SessionManager2(list).getvpn().contains("Netherlands"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // ListOfVpns finishes itself after starting Mainnew.
        assertTrue(list.isFinishing());
    }

    @Test
    public void fallsBackToSavedListElseOpensMainWithError() throws Exception {
        SessionManager2 session = new SessionManager2(RuntimeEnvironment.getApplication());
        // The test expects the stub to have no list for gold, so the load fails, and with nothing
        // saved Mainnew opens with the error set.
        session.set_vip("gold");
        Mainnew main = (Mainnew) AppStart.follow(Robolectric.buildActivity(ListOfVpns.class).setup().get());
        assertTrue(main.getIntent().getBooleanExtra("error", false));
        assertEquals(main.getString(R.string.no_connect), text(main, R.id.select_country));

        // A minimal saved list holding a single level-1 French server.
        String saved = "{\"copyright\":\"c\",\"info\":\"saved\",\"vpns\":[{\"CountryShort\":\"FR\",\"level\":1}]}";
        session.setvpns(saved);
        ListOfVpns list = Robolectric.buildActivity(ListOfVpns.class).setup().get();
        main = (Mainnew) AppStart.follow(list);
        assertEquals("saved", text(list, R.id.acctype));
        assertEquals("France", text(main, R.id.select_country));
        // Falling back to the saved list leaves the saved JSON as it was.
        assertEquals(saved, session.getvpn());
    }

    @Test
    public void reloadAsksAgain() throws Exception {
        ListOfVpns list = Robolectric.buildActivity(ListOfVpns.class).setup().get();
        AppStart.follow(list);
        // The tier is read again when reload is pressed, so the second request goes to /data/vip.
        new SessionManager2(list).set_vip("vip");
        list.findViewById(R.id.reload).performClick();
        // This waits for the second Mainnew that the reload starts.
        AppStart.follow(list);
        assertEquals("vip", text(list, R.id.acctype));
    }
}
