/*
 * Binds a Vpnlist to RecyclerView rows, each showing a flag, a country name from the server's
 * country code and a load icon picked from its now/max ratio. Flag and load icons are found by
 * drawable name through getFlagResource, falling back to R.drawable.un. The context that lookup
 * needs is captured in onCreateViewHolder, which RecyclerView calls before binding a new holder.
 * Row clicks go to the OnVpnClickListener given to setListener.
 */
package com.free.vpn2019.ipchanger.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.R;
import com.free.vpn2019.ipchanger.model.Vpn;
import com.free.vpn2019.ipchanger.model.Vpnlist;

import java.text.MessageFormat;
import java.util.Locale;

public class VpnsAdapter extends RecyclerView.Adapter<VpnsAdapter.MyViewHolder> {
    private Vpnlist dataSet;
    private Context context;
    private OnVpnClickListener listener;

    /**
     * The click lambda reads this field at click time, so a listener set after binding still
     * receives clicks.
     */
    public void setListener(OnVpnClickListener listener) {
        this.listener = listener;
    }

    public VpnsAdapter(Vpnlist data) {
        this.dataSet = data;
    }

    @Override
    public VpnsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ddd, parent, false);
        context = parent.getContext();

        return new VpnsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VpnsAdapter.MyViewHolder holder,
                                 int listPosition) {
        listPosition = holder.getAdapterPosition();
        Vpn vpn = dataSet.getVpns().get(listPosition);
        try {
            // Rows with a null or negative now get the un load icon; flag and name are set for
            // every row, so a recycled holder shows none of the previous row's views.
            if (vpn.getNow() != null && vpn.getNow() >= 0) {
                Log.w("adapter", MessageFormat.format(" {0} {1}", vpn.getMax(), vpn.getNow()));
                double now = vpn.getNow();
                double max = vpn.getMax();
                // Truncates toward zero: now 40, max 50 gives 80 and "s80"; max 0 with a positive
                // now gives Infinity, cast to Integer.MAX_VALUE, so "s95".
                int percent = (int) ((now / max) * 100);
                Log.w("adapter", String.valueOf(percent));
                String speed = "s20";
                // Bands: up to 30 is s20, 31 to 50 s50, 51 to 85 s80, above 85 s95; the initial
                // "s20" is always overwritten.
                if (percent <= 30) {
                    speed = "s20";
                } else if (percent <= 50) {
                    speed = "s50";
                } else if (percent <= 85) {
                    speed = "s80";
                } else {
                    speed = "s95";
                }

                holder.vpn_speed.setImageResource(getFlagResource(context, speed));
            } else {
                holder.vpn_speed.setImageResource(R.drawable.un);
            }
            holder.vpn_flag.setImageResource(getFlagResource(context, vpn.getCountryShort()));
            // An empty language with the upper-cased code yields the country name in the device's
            // locale, e.g. "de" shows "Germany" on an English device.
            holder.contry_vpn.setText(new Locale("", vpn.getCountryShort().toUpperCase()).getDisplayCountry());


        } catch (Exception e) {
            Log.v("ssss", "-_-");

        }


        // The click listener is set even for rows whose binding threw above.
        holder.itemView.setOnClickListener(v -> {
            // call an listener to parent of adapter ( you can use callback too)
            Log.v("TaGG", "OnClickListener");
            if (listener != null) {
                listener.onVpnClick(vpn);
            }
        });


        // Returning false leaves the long press unconsumed, so the click listener still fires when
        // the finger lifts.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.v("TaGG", "OnClickListener2");
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Strips slashes and lower-cases the code, e.g. "US/" becomes "us"; getIdentifier returns 0
     * for an unknown name, which falls back to un. A null code throws.
     */
    static int getFlagResource(Context context, String flagCode) {
        flagCode = flagCode.replace("/", "");
        flagCode = flagCode.toLowerCase();
        int resId = context.getResources().getIdentifier(flagCode, "drawable", appconfig.APP_PNAME);
        if (resId != 0) {
            return resId;
        }
        return R.drawable.un;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView vpn_flag, vpn_speed;
        TextView contry_vpn;

        MyViewHolder(View itemView) {
            super(itemView);

            this.vpn_flag = itemView.findViewById(R.id.vpn_flag);
            this.contry_vpn = itemView.findViewById(R.id.contry_vpn);
            this.vpn_speed = itemView.findViewById(R.id.vpn_speed);

        }
    }

    public interface OnVpnClickListener {
        void onVpnClick(Vpn vpn);
    }


}
