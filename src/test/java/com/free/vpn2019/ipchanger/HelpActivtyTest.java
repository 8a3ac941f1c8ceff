/*
 * Robolectric tests of the help screen against the stub server, which AppStart.serve starts before
 * each test and the After method stops. The first test opens the screen twice and changes the
 * environment in between. It installs a package under the Play services name, saves a server list
 * and points the internet check at a closed port, then checks that each of the three status icons
 * flips. The second test drives the feedback form: an empty send is refused, and a filled one
 * starts an email that carries the text, the session's debug info and the build info.
 */
package com.free.vpn2019.ipchanger;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.love.HelpActivty;
import com.free.vpn2019.ipchanger.love.SessionManager2;
import com.free.vpn2019.ipchanger.love.appconfig;
import com.free.vpn2019.ipchanger.love.helper.funfun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import apistub.StubServer;

import static com.free.vpn2019.ipchanger.MainnewTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivtyTest {
    StubServer stub;

    @Before
    public void serve() throws Exception {
        stub = AppStart.serve();
    }

    @After
    public void stop() {
        stub.stop();
    }

    /** Opens the help screen and waits for the internet check's icon. */
    static View open() throws Exception {
        // The decor view is used so that findViewById searches the whole window of the set-up
        // activity.
        View help = Robolectric.buildActivity(HelpActivty.class).setup().get().getWindow().getDecorView();
        // The net icon has no drawable until the internet check has finished, so waitFor runs the
        // main looper until one is set, for at most 20 seconds.
        AppStart.waitFor(() -> ((ImageView) help.findViewById(R.id.button_net)).getDrawable() != null);
        return help;
    }

    @Test
    public void showsStatusAndCountry() throws Exception {
        View help = open();
        TextView country = help.findViewById(R.id.text_county);
        AppStart.waitFor(() -> country.length() > 0);
        // Germany comes from the stub's country lookup, which matches the caller's loopback
        // address against the ranges in countries.txt.
        assertEquals("Germany", country.getText().toString());
        SessionManager2 session = new SessionManager2(help.getContext());
        // Besides showing the country, the screen stores it in the session.
        assertEquals("Germany", session.get_country());
        // On this first opening CHECK_PORT is the stub's own port, which accepts the connection;
        // no Play services package is installed; and no server list is saved.
        assertEquals(R.drawable.check_circle, icon(help, R.id.button_net));
        assertEquals(R.drawable.close_circle, icon(help, R.id.button_play));
        assertEquals(R.drawable.close_circle, icon(help, R.id.button_vpn));

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // isGooglePlayServicesAvailableSkip only asks the package manager, so registering a
        // package under that name is enough to turn the icon to the check.
        shadowOf(help.getContext().getPackageManager()).installPackage(playServices);
        // Any saved list, even "{}", turns the vpn icon to the check.
        session.setvpns("{}");
        // Binding to port 0 and then closing the socket leaves a port that nothing listens on, so
        // the internet check's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            appconfig.CHECK_PORT = closed.getLocalPort();
        }
        // A new activity is opened so that the checks run again against the changed settings.
        View again = open();
        assertEquals(R.drawable.close_circle, icon(again, R.id.button_net));
        assertEquals(R.drawable.check_circle, icon(again, R.id.button_play));
        assertEquals(R.drawable.check_circle, icon(again, R.id.button_vpn));
    }

    @Test
    public void sendsFeedbackByEmail() {
        // The controller is kept so the test can pause and resume this same activity later.
        ActivityController<HelpActivty> controller = Robolectric.buildActivity(HelpActivty.class).setup();
        HelpActivty help = controller.get();
        EditText feedback = help.findViewById(R.id.feedbacktext);
        // Sending with empty text sets an error on the field, shows a toast and starts no
        // activity.
        help.findViewById(R.id.send).performClick();
        assertEquals(help.getString(R.string.add_feedback), feedback.getError().toString());
        assertEquals(help.getString(R.string.add_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(help).getNextStartedActivity());

        feedback.setText("It drops");
        // A pause and resume before sending must leave the typed text in place.
        controller.pause().resume();
        assertEquals("It drops", feedback.getText().toString());
        help.findViewById(R.id.send).performClick();
        // The started activity is a chooser, and the email intent travels inside it as
        // EXTRA_INTENT.
        Intent email = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // For a mailto: URI, the scheme-specific part is the address itself.
        assertEquals("support@app-feedback.example", email.getData().getSchemeSpecificPart());
        // The number 1 is the versionCode under Robolectric, the same value SharedCallsTest sees
        // as VersionInfo=1.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("build #1"));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body holds the typed text and a newline first, then the session's debug info, with
        // funfun's device summary at the end.
        assertTrue(body, body.startsWith("It drops\n") && body.contains(new SessionManager2(help).debug_info())
                && body.endsWith(funfun.getbuiltinfo_min()));

        // Only the return after a send shows "Done :)" and clears the field; the earlier pause and
        // resume did neither.
        controller.pause().resume();
        assertEquals("Done :)", ShadowToast.getTextOfLatestToast());
        assertEquals("", feedback.getText().toString());
    }
}
