/*
 * Saves Wi-Fi network profiles from a JSON array through WifiManager. doTask turns each entry into
 * a NetworkSSID and passes it to addNetwork. addNetwork builds a WifiConfiguration with a quoted
 * SSID, marks it hidden and enabled, and chooses key management, proxy and IP assignment from the
 * entry's text fields. The static get*Number helpers map those fields to the private int codes it
 * branches on, returning -1 for unknown text. A false return from addNetwork is ignored, so a
 * rejected entry is skipped silently; only an entry that does not parse or an exception stops the
 * loop with false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.ProxyInfo;
import android.net.StaticIpConfiguration;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.data.NetworkSSID;
import com.veldazo.android.customizing.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSSIDTask extends Task {
	private static final String TAG = "AddSSIDTask";
	private static final String SECURITY_STR_NONE = "NONE";
	private static final String SECURITY_STR_WEP = "WEP";
	private static final String SECURITY_STR_PSK = "PSK";
	private static final String SECURITY_STR_FTPSK = "FT-PSK";
	private static final String SECURITY_STR_EAP = "EAP";
	
	private static final int SECURITY_NONE = 0;
	private static final int SECURITY_WEP = 1;
	private static final int SECURITY_PSK = 2;
	private static final int SECURITY_FTPSK = 4;
	private static final int SECURITY_EAP = 3;
	
	private static final String PROXY_STR_NONE = "NONE";
	private static final String PROXY_STR_STATIC = "STATIC";
	private static final String PROXY_STR_PAC = "PAC";
	
	private static final int PROXY_NONE = 0;
	private static final int PROXY_STATIC = 1;
	private static final int PROXY_PAC = 2;
	
	private static final String STR_IP_DHCP = "DHCP";
	private static final String STR_IP_STATIC = "STATIC_IP";
	
	private static final int DHCP = 0;
	private static final int STATIC_IP = 1;
	/**
	 * Used as the "no port" marker that proxyPort is compared against.
	 */
	private static final int IP_NONE = -1;
	
	private static final int WIFI_PHASE2_NONE = 0;
	private static final int WIFI_PHASE2_PAP = 1;
	private static final int WIFI_PHASE2_MSCHAP = 2;
	private static final int WIFI_PHASE2_MSCHAPV2 = 3;
	private static final int WIFI_PHASE2_GTC = 4;
	
	/**
	 * These codes follow the entry's own numbering; addNetwork remaps SIM and AKA before passing
	 * the method to WifiEnterpriseConfig.
	 */
	private static final int WIFI_EAP_METHOD_PEAP = 0;
	private static final int WIFI_EAP_METHOD_TLS  = 1;
	private static final int WIFI_EAP_METHOD_TTLS = 2;
	private static final int WIFI_EAP_METHOD_PWD  = 3;
	private static final int WIFI_EAP_METHOD_SIM  = 4;
	private static final int WIFI_EAP_METHOD_AKA  = 5;
	private static final int WIFI_EAP_METHOD_LEAP = 6;
	private static final int WIFI_EAP_METHOD_FAST = 7;
	
	private Context context = null;

	public AddSSIDTask(JSONArray jsonArray, Context context) {
		super(jsonArray);
		this.context = context;
		setOrderValue(1002);
	}

	@Override
	public boolean doTask() {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				NetworkSSID netSSID = NetworkSSID.createFromJsonObject((JSONObject)jsonArray.get(i));
				Utils.log(Utils.LV_I, true, TAG, "### Add SSID : "+netSSID);
				if (netSSID == null) {
					return false;
				}
				// The boolean result is discarded, so a network rejected by validation does not
				// fail the task.
				addNetwork(netSSID);
			}
			
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
		}
		return false;
	}
	
	private boolean addNetwork(NetworkSSID netSSID) {
		String password = netSSID.getPassword();
		// A non-empty password must be 5 to 64 characters, from a 5-character WEP key to a
		// 64-digit raw key; each security type checks its own length below.
		if (password.length() > 0) {
			if (!password.matches("^.{5,64}$")) {
				return false;
			}
		}

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration wifiConfig = new WifiConfiguration();
		// WifiConfiguration expects a text SSID wrapped in double quotes.
		wifiConfig.SSID = "\"".concat(netSSID.getName()).concat("\"");
		wifiConfig.status = WifiConfiguration.Status.ENABLED;
		wifiConfig.priority = 40;
		// Hidden networks are probed for directly, so the profile can connect even when the SSID
		// is not broadcast.
		wifiConfig.hiddenSSID = true;
		
		String proxyHost;
		int proxyPort;
		String bypassHost;
		
		// Unknown security text gives -1, which matches no branch below and ends in the
		// open-network else.
		int setSecurity = getSecurityNumber(netSSID.getSecurity());
		int setProxy = getProxyNumber(netSSID.getProxy());
		proxyHost = netSSID.getHost();
		bypassHost = netSSID.getBypass();
		// A non-numeric port throws NumberFormatException, which reaches doTask's catch and
		// abandons every remaining entry.
		proxyPort = Integer.parseInt(netSSID.getPort());
		int setDHCP = getDHCPNumber(netSSID.getDHCP());

		if (setSecurity == SECURITY_WEP) {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			if (password != null && password.length() != 0) {
				int length = password.length();
				// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
				if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
					wifiConfig.wepKeys[0] = password;
				} else {
					wifiConfig.wepKeys[0] = "\"" + password + "\"";
				}
			} else {
				return false;
			}
		} else if (setSecurity == SECURITY_PSK) {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

			if (password != null && password.length() >= 8) {
				if (password.matches("[0-9A-Fa-f]{64}")) {
					wifiConfig.preSharedKey = password;
				} else {
					// Quoting marks the value as a passphrase rather than a raw key.
					wifiConfig.preSharedKey = "\"" + password + "\"";
				}
			} else {
				return false;
			}
		} else if (setSecurity == SECURITY_FTPSK) {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.FT_PSK);

			// FT-PSK profiles get priority 1 in place of the 40 set above.
			wifiConfig.priority = 1;

			if (password != null && password.length() >= 8) {
				if (password.matches("[0-9A-Fa-f]{64}")) {
					wifiConfig.preSharedKey = password;
				} else {
					wifiConfig.preSharedKey = "\"" + password + "\"";
				}
			} else {
				return false;
			}
		} else if (setSecurity == SECURITY_EAP) {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			wifiConfig.enterpriseConfig = new WifiEnterpriseConfig();
			int method = getEAPNumber(netSSID.getEAP());
			int phase2 = getPhase2Number(netSSID.getPhase2());

			// WifiEnterpriseConfig.Eap constant value is different with constant of google setting app
			switch (method) {
				case WIFI_EAP_METHOD_PEAP:
				case WIFI_EAP_METHOD_PWD:
				case WIFI_EAP_METHOD_LEAP:
				case WIFI_EAP_METHOD_FAST:
					break;

				case WIFI_EAP_METHOD_TLS:
				case WIFI_EAP_METHOD_TTLS:
					return false;

				// SIM (4) and AKA (5) are renumbered to 6 and 7; PEAP, PWD, LEAP and FAST keep
				// their codes, while TLS, TTLS and unknown methods reject the network.
				case WIFI_EAP_METHOD_SIM:
					method = 6;
					break;

				case WIFI_EAP_METHOD_AKA:
					method = 7;
					break;

				default:
					LogMsg.e(TAG, "Unknown eap method" + method);
					return false;
			}

			wifiConfig.enterpriseConfig.setEapMethod(method);

			// Checks the PEAP code 0 or the value 7, which covers remapped AKA and also FAST,
			// whose own code is 7.
			if (method == WIFI_EAP_METHOD_PEAP || method == 7) {
				// Only NONE, MSCHAPV2 and GTC pass; PAP, MSCHAP and unknown text (-1) reject the
				// network.
				switch (phase2) {
					case WIFI_PHASE2_NONE:
					case WIFI_PHASE2_MSCHAPV2:
					case WIFI_PHASE2_GTC:
						break;

					default:
						LogMsg.e(TAG, "Unknown phase2 method" + phase2);
						return false;
				}

				wifiConfig.enterpriseConfig.setPhase2Method(phase2);
			}

			wifiConfig.enterpriseConfig.setIdentity(netSSID.getUserId());
			// Identity and password come from the entry, while the anonymous identity is always
			// empty.
			wifiConfig.enterpriseConfig.setAnonymousIdentity("");
			wifiConfig.enterpriseConfig.setPassword(password);
		} else {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		// Unknown proxy text (-1) is normalised to PROXY_NONE in the else branch, so the checks
		// below treat it as no proxy.
		if (setProxy == PROXY_STATIC) {
			wifiConfig.setProxySettings(IpConfiguration.ProxySettings.STATIC);
		} else if (setProxy == PROXY_PAC) {
			wifiConfig.setProxySettings(IpConfiguration.ProxySettings.PAC);
		} else {
			wifiConfig.setProxySettings(IpConfiguration.ProxySettings.NONE);
			setProxy = PROXY_NONE;
		}
		// With proxy type NONE, a missing host clears the proxy, but a host plus a port other than
		// -1 still attaches a ProxyInfo with an empty bypass list.
		if (setProxy == PROXY_NONE && (proxyHost == null || proxyHost.length() <= 0)) {
			wifiConfig.setHttpProxy(null);
		} else if (setProxy == PROXY_NONE && proxyHost.length() > 0 && proxyPort != IP_NONE) {
			wifiConfig.setHttpProxy(new ProxyInfo(proxyHost, proxyPort, ""));
		} else if ((setProxy == PROXY_STATIC && proxyHost != null && proxyHost.length() > 0 && proxyPort != IP_NONE)
				|| (setProxy == PROXY_PAC && proxyHost != null && proxyHost.length() > 0)) { 
			if (setProxy == PROXY_STATIC && proxyHost.length() > 0 && proxyPort != IP_NONE) {
				// A null bypass list is replaced by an empty string.
				if (bypassHost != null) {
					wifiConfig.setHttpProxy(new ProxyInfo(proxyHost, proxyPort, bypassHost));
				} else {
					wifiConfig.setHttpProxy(new ProxyInfo(proxyHost, proxyPort, ""));
				}
			} else if (setProxy == PROXY_PAC && proxyHost.length() > 0){
				Uri pacFileUrlUri = Uri.parse(proxyHost);
				if (pacFileUrlUri != null ) {
					wifiConfig.setHttpProxy(new ProxyInfo(pacFileUrlUri));
				}
				else
					return false;
			}
		} else if (setProxy != PROXY_NONE) {
			// Reached for STATIC without a usable host or port, or PAC without a host; the network
			// is rejected.
			return false;
		}

		// Static addressing takes the address, gateway and DNS servers from the entry; "DHCP" or
		// any unrecognised text falls back to DHCP.
		if (setDHCP == STATIC_IP) {
			wifiConfig.setIpAssignment(IpConfiguration.IpAssignment.STATIC);

			LinkAddress linkAddress = netSSID.getStaticIpAddress();
			StaticIpConfiguration  staticIpConfig = new StaticIpConfiguration();
			staticIpConfig.ipAddress = linkAddress;
			staticIpConfig.gateway = netSSID.getGateWay();
			staticIpConfig.dnsServers.addAll(netSSID.getDnsServers());
			wifiConfig.setStaticIpConfiguration(staticIpConfig);

		} else {
			wifiConfig.setIpAssignment(IpConfiguration.IpAssignment.DHCP);
		}

		// Saved with no action listener, so the outcome of the save is not observed and true is
		// returned once the call returns.
		wifiManager.save(wifiConfig, null);

		return true;
	}

	/**
	 * Case-insensitive mapping of security text to the codes above; unknown text gives -1 and null
	 * throws.
	 */
	public static int getSecurityNumber(String security) {
		if (security.equalsIgnoreCase(SECURITY_STR_NONE)) {
			return SECURITY_NONE;
		} else if (security.equalsIgnoreCase(SECURITY_STR_WEP)) {
			return SECURITY_WEP;
		} else if (security.equalsIgnoreCase(SECURITY_STR_PSK)) {
			return SECURITY_PSK;
		} else if (security.equalsIgnoreCase(SECURITY_STR_EAP)) {
			return SECURITY_EAP;
		} else if (security.equalsIgnoreCase(SECURITY_STR_FTPSK)) {
			return SECURITY_FTPSK;
		}

		return -1;
	}

	public static int getProxyNumber(String proxy) {
		if (proxy.equalsIgnoreCase(PROXY_STR_NONE)) {
			return PROXY_NONE;
		} else if (proxy.equalsIgnoreCase(PROXY_STR_PAC)) {
			return PROXY_PAC;
		} else if (proxy.equalsIgnoreCase(PROXY_STR_STATIC)) {
			return PROXY_STATIC;
		}

		return -1;
	}

	public static int getDHCPNumber(String dhcp) {
		if (dhcp.equalsIgnoreCase(STR_IP_DHCP)) {
			return DHCP;
		} else if (dhcp.equalsIgnoreCase(STR_IP_STATIC)) {
			return STATIC_IP;
		} 

		return -1;
	}

	public static int getEAPNumber(String eap) {
		if (eap.equalsIgnoreCase("PEAP")) {
			return WIFI_EAP_METHOD_PEAP;
		} else if (eap.equalsIgnoreCase("TLS")) {
			return WIFI_EAP_METHOD_TLS ;
		} else if (eap.equalsIgnoreCase("TTLS")) {
			return WIFI_EAP_METHOD_TTLS;
		} else if (eap.equalsIgnoreCase("PWD")) {
			return WIFI_EAP_METHOD_PWD;
		} else if (eap.equalsIgnoreCase("SIM")) {
			return WIFI_EAP_METHOD_SIM;
		} else if (eap.equalsIgnoreCase("AKA")) {
			return WIFI_EAP_METHOD_AKA;
		} else if (eap.equalsIgnoreCase("LEAP")) {
			return WIFI_EAP_METHOD_LEAP;
		} else if (eap.equalsIgnoreCase("FAST")) {
			return WIFI_EAP_METHOD_FAST;
		}

		return -1;
	}

	/**
	 * Unlike the other helpers this match is case-sensitive, so "mschapv2" returns -1 and makes
	 * addNetwork reject a PEAP network.
	 */
	public static int getPhase2Number(String phase) {
		if (phase.equals("NONE")) {
			return WIFI_PHASE2_NONE;
		} else if (phase.equals("PAP")) {
			return WIFI_PHASE2_PAP;
		} else if (phase.equals("MSCHAP")) {
			return WIFI_PHASE2_MSCHAP;
		} else if (phase.equals("MSCHAPV2")) {
			return WIFI_PHASE2_MSCHAPV2;
		} else if (phase.equals("GTC")) {
			return WIFI_PHASE2_GTC;
		}

		return -1;
	}
}
