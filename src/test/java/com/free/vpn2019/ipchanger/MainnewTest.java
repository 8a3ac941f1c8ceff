/*
 * Tests Mainnew's header and rows: first after a real load through ListOfVpns from the stub, then
 * with a long saved list whose row views get recycled. icon, which HelpActivtyTest also uses,
 * reports the resource id an ImageView's drawable was created from, so the tests compare ids
 * rather than pixels.
 */
package com.free.vpn2019.ipchanger;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.love.HelpActivty;
import com.free.vpn2019.ipchanger.love.Mainnew;
import com.free.vpn2019.ipchanger.love.SessionManager2;
import com.free.vpn2019.ipchanger.love.helper.ListOfVpns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.StubServer;

import static com.free.vpn2019.ipchanger.ListOfVpnsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainnewTest {

    static int icon(View view, int id) {
        // The Robolectric shadow records which resource id the drawable was loaded from.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsSavedServersTapSelectsAndHelpOpens() throws Exception {
        StubServer stub = AppStart.serve();
        Mainnew main = (Mainnew) AppStart.follow(Robolectric.buildActivity(ListOfVpns.class).setup().get());
        // The stub can stop here because Mainnew works only from its intent and the saved list.
        stub.stop();
        assertEquals("United States", text(main, R.id.select_country));
        RecyclerView rows = main.findViewById(R.id.vpnlist);
        // The three rows are the servers the stub returns for the free tier.
        assertEquals(3, rows.getChildCount());
        // now/max of 20, 40 and 90 in 100
        int[] loads = {R.drawable.s20, R.drawable.s50, R.drawable.s95};
        for (int i = 0; i < 3; i++) {
            assertEquals(loads[i], icon(rows.getChildAt(i), R.id.vpn_speed));
            assertEquals(R.drawable.un, icon(rows.getChildAt(i), R.id.vpn_flag));
        }
        assertEquals("France", ((TextView) rows.getChildAt(2).findViewById(R.id.contry_vpn)).getText().toString());

        // Tapping the third row reaches onVpnClick through the adapter's listener and replaces the
        // United States header.
        rows.getChildAt(2).performClick();
        assertEquals("France", text(main, R.id.select_country));
        main.findViewById(R.id.help).performClick();
        // The help button starts HelpActivty.
        assertEquals(HelpActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recycledRowShowsServerWithoutLoad() {
        StringBuilder vpns = new StringBuilder("{\"vpns\":[");
        // Thirty NL rows that carry a load, then one JP row without now and max: 31 rows, more
        // than fit at once, so scrolling reuses views.
        for (int i = 0; i < 30; i++) {
            vpns.append("{\"CountryShort\":\"NL\",\"now\":20,\"max\":100},");
        }
        new SessionManager2(RuntimeEnvironment.getApplication()).setvpns(vpns.append("{\"CountryShort\":\"JP\"}]}").toString());
        // With the error extra set, onCreate skips the selectvpn path and only the list is under
        // test.
        Mainnew main = Robolectric.buildActivity(Mainnew.class, new Intent().putExtra("error", true)).setup().get();
        RecyclerView rows = main.findViewById(R.id.vpnlist);
        // rows scrolled off the top are rebound to the ones coming in
        rows.scrollBy(0, 100000);
        // Position 30 is the JP row, bound into a reused view that had shown an NL row with the
        // s20 load. Its speed icon must be reset to un rather than keep s20.
        View japan = rows.findViewHolderForAdapterPosition(30).itemView;
        assertEquals(R.drawable.un, icon(japan, R.id.vpn_speed));
        assertEquals("Japan", ((TextView) japan.findViewById(R.id.contry_vpn)).getText().toString());
    }
}
