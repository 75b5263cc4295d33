/*
 * Holds one network's connection settings (name, security, credentials, proxy, IP mode, static
 * address, gateway and DNS servers) and builds them from a JSON object. createFromJsonObject walks
 * the object's keys, fills local variables that start at sentinel defaults, and passes them all to
 * the constructor at the end, or gives null when a value fails to parse. An "EPassword" value is
 * decrypted by a remote custom-setting service before it is stored. The getters and setters read
 * and replace fields without checks. The DNS list is stored and returned by reference.
 */
package com.veldazo.android.customizing.data;

import android.net.LinkAddress;
import android.os.RemoteException;

import com.veldazo.android.customizing.BluebirdServiceManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSSID {
    /**
     * Same value as the prefix length the parser assumes when a "StaticAddr" value has no
     * "/prefix" suffix, though the parser writes the literal rather than this constant.
     */
    public static final int DEFAULT_PREFIX_LENGTH = 24;
    /**
     * Holds the raw "IP settings" string from the JSON, not a flag.
     */
    private String DHCP;
    private String EAP;
    private String bypass;
    /**
     * Never null when built by the parser, which always supplies a list that may be empty; a
     * setter or direct constructor call can still make it null.
     */
    private List<InetAddress> dnsServers;
    private InetAddress gateWay;
    private String host;
    private String name;
    private String password;
    private String phase2;
    private String port;
    private String proxy;
    private String security;
    private LinkAddress staticIpAddress;
    private String userId;

    /**
     * Stores every argument as given, with no validation or copying, so null values and the
     * caller's list reference are kept.
     */
    public NetworkSSID(String name, String security, String password, String proxy, String DHCP, String host, String port, String userId, String EAP, String phase2, String bypass, LinkAddress staticIpAddress, InetAddress gateWay, List<InetAddress> dnsServers) {
        this.name = name;
        this.security = security;
        this.password = password;
        this.proxy = proxy;
        this.DHCP = DHCP;
        this.host = host;
        this.port = port;
        this.userId = userId;
        this.EAP = EAP;
        this.phase2 = phase2;
        this.bypass = bypass;
        this.staticIpAddress = staticIpAddress;
        this.gateWay = gateWay;
        this.dnsServers = dnsServers;
    }

    /**
     * Returns a new object for the input, or null when parsing fails partway.
     */
    public static NetworkSSID createFromJsonObject(JSONObject json) {
        // "-1" marks a setting whose key was absent; password and bypass default to empty strings,
        // and the addresses default to null.
        String name = "-1";
        String security = "-1";
        String password = "";
        String proxy = "-1";
        String DHCP = "-1";
        String host = "-1";
        String port = "-1";
        String userId = "-1";
        String EAP = "-1";
        String phase2 = "-1";
        String bypass = "";
        LinkAddress staticIpAddress = null;
        InetAddress gateWay = null;
        // Each call creates its own list, so parsed objects never share DNS storage.
        List<InetAddress> dnsServers = new ArrayList<>();
        // Any failure stops parsing and gives null.
        try {
            // Keys are matched exactly and case-sensitively, and unknown keys are ignored. If both
            // "Password" and "EPassword" appear, whichever the iterator reaches last sets the
            // password.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                switch (key) {
                    case "Name":
                        name = json.getString(key);
                        break;
                    case "Security":
                        security = json.getString(key);
                        break;
                    case "Password":
                        password = json.getString(key);
                        break;
                    case "Proxy":
                        proxy = json.getString(key);
                        break;
                    case "IP settings":
                        DHCP = json.getString(key);
                        break;
                    case "Host/Uri":
                        host = json.getString(key);
                        break;
                    case "Port":
                        port = json.getString(key);
                        break;
                    case "User id":
                        userId = json.getString(key);
                        break;
                    case "EAP":
                        EAP = json.getString(key);
                        break;
                    case "Phase2":
                        phase2 = json.getString(key);
                        break;
                    case "Bypass":
                        bypass = json.getString(key);
                        break;
                    case "EPassword":
                        // A RemoteException from the service lands in the catch below, which
                        // gives null.
                        password = BluebirdServiceManager.getInstance().getiCustomSetting().getDecryptedPassword(json.getString(key));
                        break;
                    case "StaticAddr": {
                        // Address may carry a prefix length as "addr/prefix"
                        String staticIpAddrStr = json.getString(key);
                        int prefixLength = 24;
                        if (staticIpAddrStr.contains("/")) {
                            prefixLength = Integer.parseInt(staticIpAddrStr.substring(staticIpAddrStr.indexOf("/") + 1));
                            staticIpAddrStr = staticIpAddrStr.substring(0, staticIpAddrStr.indexOf("/"));
                        }
                        // InetAddress.getByName parses a literal address directly but resolves a
                        // host name through a lookup; any failure here gives null.
                        staticIpAddress = new LinkAddress(InetAddress.getByName(staticIpAddrStr), prefixLength);
                        break;
                    }
                    case "Gateway":
                        gateWay = InetAddress.getByName(json.getString(key));
                        break;
                    case "DNS": {
                        // The value must be a JSON array of strings. Entries are appended in array
                        // order, and an error partway through gives null.
                        JSONArray dns = json.getJSONArray(key);
                        for (int i = 0; i < dns.length(); i++) {
                            dnsServers.add(InetAddress.getByName(dns.getString(i)));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new NetworkSSID(name, security, password, proxy, DHCP, host, port, userId, EAP, phase2, bypass, staticIpAddress, gateWay, dnsServers);
    }

    @Override
    public String toString() {
        // Prints every field, with the addresses and DNS list shown through their own toString
        // output.
        return "NetworkSSID{name='" + this.name + "', security='" + this.security + "', password='" + this.password + "', proxy='" + this.proxy + "', DHCP='" + this.DHCP + "', host='" + this.host + "', port='" + this.port + "', userId='" + this.userId + "', EAP='" + this.EAP + "', phase2='" + this.phase2 + "', bypass='" + this.bypass + "', staticIpAddress=" + this.staticIpAddress + ", gateWay=" + this.gateWay + ", dnsServers=" + this.dnsServers + '}';
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecurity() {
        return this.security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProxy() {
        return this.proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getDHCP() {
        return this.DHCP;
    }

    public void setDHCP(String DHCP) {
        this.DHCP = DHCP;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEAP() {
        return this.EAP;
    }

    public void setEAP(String EAP) {
        this.EAP = EAP;
    }

    public String getPhase2() {
        return this.phase2;
    }

    public void setPhase2(String phase2) {
        this.phase2 = phase2;
    }

    public String getBypass() {
        return this.bypass;
    }

    public void setBypass(String bypass) {
        this.bypass = bypass;
    }

    public LinkAddress getStaticIpAddress() {
        return this.staticIpAddress;
    }

    public void setStaticIpAddress(LinkAddress staticIpAddress) {
        this.staticIpAddress = staticIpAddress;
    }

    public InetAddress getGateWay() {
        return this.gateWay;
    }

    public void setGateWay(InetAddress gateWay) {
        this.gateWay = gateWay;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object's DNS servers.
     */
    public List<InetAddress> getDnsServers() {
        return this.dnsServers;
    }

    public void setDnsServers(List<InetAddress> dnsServers) {
        this.dnsServers = dnsServers;
    }
}
