/*
 * Reads a MAC address from the platform's network interfaces and formats it as colon-separated hex
 * pairs.
 */
package net.drarevex.fetvod.tv.Tool.box.api;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The box's own network identity for the operator portals: the MAC address of its Ethernet port
 * (eth0), else of its Wi-Fi (wlan0), as upper-case "AA:BB:CC:DD:EE:FF"; "" when neither has one.
 */
public class DeviceInfoProvider {
    static final String logTag = DeviceInfoProvider.class.getSimpleName();

    public DeviceInfoProvider() {
    }

    public String getMacAddress(Context context) {
        // Ethernet is tried first, so a box with both ports reports the wired MAC.
        String mac = readMac("eth0");
        if (mac.isEmpty()) {
            mac = readMac("wlan0");
        }
        Logger.debug(logTag, "getMacAddress:" + mac);
        return mac;
    }

    static String readMac(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Names match case-insensitively; the first matching interface decides, even if it
                // has no address.
                if (!networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // A matching interface with no hardware address ends the search with "".
                if (address == null || address.length == 0) {
                    return "";
                }
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // b & 0xff turns a signed byte such as -86 into 170, printed as AA; %02X pads
                    // to two digits, so 10 becomes 0A.
                    text.append(String.format("%02X", b & 0xff));
                }
                return text.toString();
            }
        } catch (Exception e) {
            // Any failure while reading the interfaces counts as no MAC.
            Logger.error(logTag, "readMac " + interfaceName + ":" + e);
        }
        return "";
    }
}
