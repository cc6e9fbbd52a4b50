/*
 * Checks that IpAddressUtils packs an IPv4 address with the first octet in the lowest byte and
 * formats both byte and int forms as dotted text.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpAddressUtilsTest {

    @Test
    public void firstOctetIsTheLowestByte() {
        byte[] address = {(byte) 192, (byte) 168, 1, (byte) 254};
        int packed = IpAddressUtils.bytesToInt(address);
        // 192 = 0xC0 is the low byte, then 168 = 0xA8, 1 = 0x01, and 254 = 0xFE on top.
        assertEquals(0xFE01A8C0, packed);
        assertArrayEquals(address, IpAddressUtils.intToBytes(packed));
        assertEquals("192.168.1.254", IpAddressUtils.formatIpAddress(address));
        // The low byte 0x0A gives the first octet, 10.
        assertEquals("10.0.0.1", IpAddressUtils.formatIpAddress(0x0100000A));
    }
}
