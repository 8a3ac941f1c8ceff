package com.free.vpn2019.ipchanger.love.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.free.vpn2019.ipchanger.R;
import com.free.vpn2019.ipchanger.love.Mainnew;
import com.free.vpn2019.ipchanger.love.SessionManager2;
import com.free.vpn2019.ipchanger.love.appconfig;
import com.free.vpn2019.ipchanger.model.Vpn;
import com.free.vpn2019.ipchanger.model.Vpnlist;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOfVpns extends BasActivity {
    String TAG = "listofvpnxxx";
    Context context;
    /**
     * Static, so the last parsed list is shared by every instance and replaced on each parse.
     */
    private static Vpnlist data = new Vpnlist();
    RequestQueue requestQueue;
    SessionManager2 session;
    String CA;
    Vpn selectvpn;
    TextView acctype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_vpns);
        context = this;
        acctype = findViewById ( R.id.acctype );
        requestQueue = Volley.newRequestQueue(context);
        session = new SessionManager2( this );
        askurl();
    }

    public void askurl(){
        showProgressDialog();
        final String url = appconfig.SERVERLIST_URL+session.get_vip();
        Log.v(TAG, url);
        try {
            // A null body makes Volley send a GET, and its callbacks arrive on the main thread.
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                try {
                    // The marker is searched in the whole serialized JSON. Without it the reply
                    // counts as empty, and the cached list is used instead.
                    if (!response.toString().contains("copyright")) {
                        Log.e(TAG, " no data");
                        useolddata();
                        return;
                    }
                    ProcessJson(response, false);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    useolddata();
                } finally {
                    hideProgressDialog();
                }
            }, error -> {
                Log.e(TAG, String.valueOf(error));
                Log.e(TAG, url + " erro: " + volleyerror(error));
                useolddata();
                hideProgressDialog();
            });
            request.setShouldCache(false);
            // Each attempt times out after 9000 ms. Retries and backoff use Volley's defaults.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag("testing");
            requestQueue.add(request);
        }
        catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.no_connect), Toast.LENGTH_LONG).show();

            Log.e(TAG, e.getMessage());
            useolddata();
        }
    }
    /**
     * Builds a log message. It decodes the response body as UTF-8 when one exists; otherwise it
     * returns fixed markers that tell a null error apart from a missing network response.
     */
    public String volleyerror(VolleyError error) {
        String errorMessage;
        if (error == null)
            errorMessage = "erro_networkResponse";
        else if (error.networkResponse == null)
            errorMessage = "erro_networkResponse1";
        else {
            try {
                errorMessage = new String(error.networkResponse.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                String message = e.getMessage();
                if (message != null)
                    errorMessage = message;
                else
                    errorMessage = "null  UnsupportedEncodingException";
            }
            catch (Exception e) {
                String message = e.getMessage();
                if (message != null)
                    errorMessage = message;
                else
                    errorMessage = "null  Exception";
            }
        }
        return errorMessage;
    }
    private Gson gson = new Gson();
    /**
     * oldvpns is true when the JSON came from the session cache, which stops it from being written
     * back.
     */
    private void ProcessJson(final JSONObject response,Boolean oldvpns) {
        data =  gson.fromJson(response.toString(), Vpnlist.class);
        CA=data.getCa();
        Log.v(TAG,session.get_info());
        Log.v(TAG,data.getInfo());
        session.set_info(data.getInfo());
        acctype.setText(session.get_info());
        session.set_ca(CA);
        // Only a non-empty list starts Mainnew. The first server with level 1 wins. Otherwise one
        // is drawn at random: with three servers and none at level 1, nextInt(3) returns an index
        // from 0 to 2.
        runOnUiThread(() -> {
            if(data!=null && data.size()>0) {
                for (Vpn vpn : data.getVpns()) {
                    if (vpn.getLevel() != null && vpn.getLevel() == 1) {
                        selectvpn = vpn;
                        break;
                    }
                }
                if (selectvpn == null)
                    selectvpn = data.getVpns().get(new Random().nextInt(data.getVpns().size()));
                // Only a fresh server response replaces the cached JSON.
                if (!oldvpns)session.setvpns(response.toString());
                // Sorting happens after the pick, and the intent carries selectvpn.
                data.sortByType();
                Intent intent = new Intent(getApplicationContext(), Mainnew.class);
                intent.putExtra("selectvpn", selectvpn);
                intent.putExtra("error", false);
                startActivity(intent);
                // finish removes this screen so Back does not return to it.
                finish();
            }
        });
    }
    /**
     * Reads the cached JSON string. If it fails to parse, the exception is only printed and
     * nothing is started.
     */
    public void useolddata(){
        String oldvpnsjson = session.getvpn();
        if(oldvpnsjson!=null) {
            Log.v(TAG, "oldvpns ok");
            try {
                ProcessJson(new JSONObject(oldvpnsjson), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.v(TAG, "oldvpns no");
            Intent intent = new Intent(getApplicationContext(), Mainnew.class);
            intent.putExtra("error", true);
            startActivity(intent);
            finish();
        }
    }
    /**
     * A public method taking a View can be bound as an onClick handler in the layout XML. It
     * repeats the full fetch.
     */
    public void reloaddata(View v){
        askurl();
    }
}
