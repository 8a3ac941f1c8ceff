/*
 * Holds one VPN server record that Gson reads from JSON, binding each field to its JSON key
 * through @SerializedName, with plain getters and setters, and Serializable so a record can pass
 * through Java serialization.
 */
package com.free.vpn2019.ipchanger.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Vpn implements Serializable
{

    @SerializedName("CountryLong:")
    @Expose
    private String countryLong;
    /**
     * Numeric fields are Integer rather than int, so a key missing from the JSON leaves them null,
     * and callers that unbox them must check for null first.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("now")
    @Expose
    private Integer now;
    @SerializedName("vpntype")
    @Expose
    private String vpntype;
    @SerializedName("CountryShort")
    @Expose
    private String countryShort;
    @SerializedName("ip")
    @Expose
    private String ip;
    /**
     * Stays null when the JSON has no "vpn" key.
     */
    @SerializedName("vpn")
    @Expose
    private List<String> vpn = null;
    @SerializedName("level")
    @Expose
    private Integer level;

    @SerializedName("max")
    @Expose
    private Integer max;

    /**
     * A fixed value keeps earlier serialized records readable while the field layout stays
     * compatible.
     */
    private final static long serialVersionUID = -1094960082583509855L;

    public String getCountryLong() {
        return countryLong;
    }

    public void setCountryLong(String countryLong) {
        this.countryLong = countryLong;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getNow() {
        return now;
    }

    public void setNow(Integer now) {
        this.now = now;
    }

    public String getVpntype() {
        return vpntype;
    }

    public void setVpntype(String vpntype) {
        this.vpntype = vpntype;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public void setCountryShort(String countryShort) {
        this.countryShort = countryShort;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this record.
     */
    public List<String> getVpn() {
        return vpn;
    }

    public void setVpn(List<String> vpn) {
        this.vpn = vpn;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

}
