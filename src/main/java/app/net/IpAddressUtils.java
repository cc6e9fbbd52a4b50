package app.net;

import android.text.format.Formatter;

public class IpAddressUtils {

    /**
     * Converts IPv4 address as byte array to 32-bit signed integer.
     */
    public static int bytesToInt(byte[] b) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            // Byte j ends up at bit 8*j, so b[0] becomes the least significant byte: {192,168,1,2}
            // gives 0x0201A8C0. The & 0xff stops sign extension of bytes above 127. b needs at
            // least 4 entries, and any extra ones are ignored.
            result += (b[3 - i] & 0xff) << (8 * (3 - i));
        }
        return result;
    }

    /**
     * Converts 32-bit signed integer to IPv4 address. Least significant byte first!
     */
    public static byte[] intToBytes(int i) {
        // Inverse of bytesToInt: the first array entry comes from the lowest byte.
        return new byte[] { (byte)(i & 0xff), (byte)((i >> 8) & 0xff),
                (byte)((i >> 16) & 0xff), (byte)((i >> 24) & 0xff) };
    }

    /**
     * Converts IPv4 address as 32-bit signed integer (first octet in the least significant byte)
     * to string representation.
     */
    public static String formatIpAddress(int ipAddress) {
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Converts IPv4 address stored as byte array (first octet first) to string representation.
     */
    public static String formatIpAddress(byte[] ipAddress) {
        return formatIpAddress(bytesToInt(ipAddress));
    }
}
