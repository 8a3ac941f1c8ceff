package com.free.vpn2019.ipchanger.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gson model for the server-list response: the account type in info, the CA and the servers.
 */
public class Vpnlist implements Serializable
{

    @SerializedName("copyright")
    @Expose
    private String copyright;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("ca")
    @Expose
    private String ca;
    @SerializedName("vpns")
    @Expose
    private List<Vpn> vpns = null;

    public String getInfo() {
        return info;
    }

    public String getCa() {
        return ca;
    }

    public List<Vpn> getVpns() {
        return vpns;
    }

    /**
     * The number of servers, 0 when the response held none.
     */
    public int size() {
        return vpns != null ? vpns.size() : 0;
    }

    /**
     * Orders the servers by vpntype; servers without one go last.
     */
    public void sortByType() {
        Collections.sort(vpns, Comparator.comparing(Vpn::getVpntype, Comparator.nullsLast(Comparator.<String>naturalOrder())));
    }

}
