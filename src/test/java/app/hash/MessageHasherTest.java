/*
 * Expects lowercase hex MD5 digests, with any leading zero digits dropped: the digest of "168" has
 * 30 digits instead of 32.
 */
package app.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageHasherTest {

    @Test
    public void md5IsLowercaseHexWithoutLeadingZeros() {
        MessageHasher hasher = new MessageHasher();
        assertEquals("9e107d9d372bb6826bd81d3542a419d6",
                hasher.hash("The quick brown fox jumps over the lazy dog", HashAlgorithm.MD5));
        // md5("168") is 006f52e9...
        assertEquals("6f52e9102a8d3be2fe5614f42ba989", hasher.hash("168", HashAlgorithm.MD5));
    }
}
