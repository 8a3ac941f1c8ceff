/*
 * Builds the main screen from its launching intent and from the server list saved in the session.
 * When the error extra is set, the header shows the no-connect text; otherwise the passed Vpn goes
 * through onVpnClick, the same handler the adapter calls for row taps, which sets the flag and
 * country name. Gson parses the saved list in onCreate; without a saved list the RecyclerView gets
 * no adapter and stays empty.
 */
package com.free.vpn2019.ipchanger.love;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.R;
import com.free.vpn2019.ipchanger.model.Vpn;
import com.free.vpn2019.ipchanger.model.Vpnlist;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Main screen: the selected server, or the no_connect text when ListOfVpns had no list, above the
 * saved servers. A tap on a row makes that server the selected one.
 */
public class Mainnew extends AppCompatActivity implements VpnsAdapter.OnVpnClickListener {
    String TAG = "Mainnewxxx";
    SessionManager2 session;
    ImageView select_flag;
    TextView select_country;
    RecyclerView vpnlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnew);
        session = new SessionManager2(this);
        select_flag = findViewById(R.id.select_flag);
        select_country = findViewById(R.id.select_country);
        vpnlist = findViewById(R.id.vpnlist);
        if (getIntent().getBooleanExtra("error", false)) {
            select_country.setText(R.string.no_connect);
        } else {
            // This reuses the row-tap handler, so the server handed over by the list screen
            // appears in the header exactly as a tapped row would.
            onVpnClick((Vpn) getIntent().getSerializableExtra("selectvpn"));
        }
        if (session.getvpn() != null) {
            // The session's getvpn is read twice: once as the null check and once as the JSON that
            // Gson parses.
            VpnsAdapter adapter = new VpnsAdapter(new Gson().fromJson(session.getvpn(), Vpnlist.class));
            // Registering this activity as the listener sends every row tap to onVpnClick below.
            adapter.setListener(this);
            vpnlist.setLayoutManager(new LinearLayoutManager(this));
            vpnlist.setAdapter(adapter);
        }
    }

    @Override
    public void onVpnClick(Vpn vpn) {
        Log.v(TAG, vpn.getCountryShort());
        // The header takes its flag from the adapter's static helper, so the header and the rows
        // map country codes to the same images.
        select_flag.setImageResource(VpnsAdapter.getFlagResource(this, vpn.getCountryShort()));
        // A Locale with an empty language and the upper-cased code gives the country's name in the
        // default locale: "fr" becomes FR, which shows as "France" in English.
        select_country.setText(new Locale("", vpn.getCountryShort().toUpperCase()).getDisplayCountry());
    }

    /**
     * Click handler of the help button.
     */
    public void openhelp(View v) {
        startActivity(new Intent(this, HelpActivty.class));
    }
}
