/*
 * Shows a help screen with status icons for the network, Google Play services and a stored server
 * list, plus the user's country, and sends feedback by email. onCreate queues a Volley country
 * lookup, stores Play services availability in SessionManager2 and reads it back, and starts
 * InternetCheck to set the network icon from a background socket test. sendeNewEmail opens a
 * mailto chooser carrying the session's debug info and sets emailopened, which onResume reads when
 * the user comes back.
 */
package com.free.vpn2019.ipchanger.love;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.free.vpn2019.ipchanger.R;
import com.free.vpn2019.ipchanger.love.helper.funfun;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;

import org.json.JSONException;

public class HelpActivty extends AppCompatActivity {
    private static final String TAG = "HelpActivtyTAG";
    Toolbar toolbar;
    EditText feedbacktext;
    String user_country = "unknown";
    HashMap<String, String> appinfo;
    TextView text_county;
    ImageView button_net, button_play, button_vpn;
    RequestQueue requestQueue;
    /**
     * Raised just before the chooser opens so onResume can tell a return from email apart from any
     * other resume.
     */
    boolean emailopened;
    private SessionManager2 session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager2(this);
        requestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_help_activty);
        // Runs before text_county is looked up; this holds because Volley delivers the response
        // later on the main thread, after onCreate has assigned the view.
        SetUserCountry();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        button_net = findViewById(R.id.button_net);
        button_vpn = findViewById(R.id.button_vpn);
        button_play = findViewById(R.id.button_play);
        feedbacktext = findViewById(R.id.feedbacktext);
        text_county = findViewById(R.id.text_county);
        Intent intent = getIntent();
        appinfo = new HashMap<>();

        if (intent != null)
            try {
                // Any exception from reading or logging the extra is swallowed, so a missing or
                // mistyped extra does not stop the screen from opening.
                appinfo = (HashMap<String, String>) intent.getSerializableExtra("appinfo");
                Log.v("HashMapTest", appinfo.get("key"));
            } catch (Exception ignored) {
            }

        session.set_googleplay(funfun.isGooglePlayServicesAvailableSkip(this));
        // The constructor calls execute, so creating the object starts the check; no reference to
        // it is kept.
        new InternetCheck();
        if (session.get_googleplay()) {
            button_play.setImageResource(R.drawable.check_circle);
        } else {
            button_play.setImageResource(R.drawable.close_circle);
        }

        // Any non-empty stored server list counts as present; null or an empty string shows the
        // close icon.
        if (session.getvpn() != null && session.getvpn().length() > 0) {
            button_vpn.setImageResource(R.drawable.check_circle);
        } else {
            button_vpn.setImageResource(R.drawable.close_circle);
        }

    }


    public void SetUserCountry() {
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (appconfig.COUNTRY_URL, null, response -> {
                        try {
                            // If the JSON has no "country" string the JSONException is ignored,
                            // leaving user_country, the session and the label unchanged.
                            user_country = response.getString("country");
                            session.set_country(user_country);
                            runOnUiThread(() -> text_county.setText(user_country));
                        } catch (JSONException ignored) {
                        }
                    }, error -> Log.v(TAG + "1", error != null ? error.toString() : "error is null"));
            // The first attempt waits 5000 ms; with Volley's default of one retry and backoff
            // multiplier 1, the retry waits 5000 + 5000 × 1 = 10000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Log.v(TAG + "2", e.getMessage());
        }
    }

    public void sendeNewEmail(View v) {

        // Only zero-length text is refused; text made of spaces passes this check and is sent.
        if (TextUtils.isEmpty(feedbacktext.getText().toString())) {
            feedbacktext.setError(getString(R.string.add_feedback));
            Toast.makeText(this, R.string.add_feedback, Toast.LENGTH_LONG).show();
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@app-feedback.example", null));
        String emailSubject = "VPNproxy | problem report build #" + funfun.getVersionInfo(this);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedbacktext.getText().toString() + "\n\n\n\n\n\n######DEVICE INFO######\nthis is info from your device like phone model to help us find the problem \n" + session.debug_info() + funfun.getbuiltinfo_min());
        // Set before startActivity so the flag is already true when onResume runs on return.
        emailopened = true;
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-empty text on return from the email chooser is taken as sent, so it is confirmed and
        // cleared. Returning from anywhere else keeps the text and shows no toast.
        if (emailopened && feedbacktext != null && !TextUtils.isEmpty(feedbacktext.getText().toString())) {
            emailopened = false;
            Toast.makeText(getApplicationContext(), "Done :)", Toast.LENGTH_LONG).show();
            feedbacktext.setText("");
        }
    }

    /**
     * Tests reachability by opening a TCP connection to the configured host and port off the main
     * thread; a completed connect means true, any IOException false.
     */
    private class InternetCheck extends AsyncTask<Void, Void, Boolean> {

        private InternetCheck() {
            execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Socket sock = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(appconfig.CHECK_HOST, appconfig.CHECK_PORT);

                // Waits at most 1500 ms; a timeout throws SocketTimeoutException, which is an
                // IOException, so it reports false.
                sock.connect(socketAddress, 1500);
                sock.close();

                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean internet) {
            Log.d(TAG + "3", String.valueOf(internet));
            runOnUiThread(() -> button_net.setImageResource(internet ? R.drawable.check_circle : R.drawable.close_circle));
        }
    }


}
