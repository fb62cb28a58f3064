/*
 * Scans network interfaces in the order the system lists them and returns the first non-loopback
 * IPv4 address as dotted text.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpUtils {

    /**
     * 本机 IPv4 地址（非回环），没有时返回 0.0.0.0
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, and the loop
            // then ends straight away.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback entries are skipped; the first match wins, so with several
                    // networks up the result depends on the listing order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error stops the scan and the fallback string is returned.
            e.printStackTrace();
        }
        return "0.0.0.0";
    }
}
