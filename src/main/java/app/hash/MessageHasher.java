/*
 * Hashes a string with the chosen digest and returns lowercase hexadecimal. It returns null, after
 * logging, when the platform lacks the algorithm.
 */
package app.hash;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageHasher {

    private static final String TAG = MessageHasher.class.getSimpleName();

    public String hash(final String message, HashAlgorithm algorithm) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm.getAlgorithmName());
            byte[] bytes = message.getBytes();
            messageDigest.update(bytes, 0, bytes.length);
            // Signum 1 reads the digest as a positive number. Leading zero digits are dropped, so
            // an MD5 hash can print fewer than 32 characters.
            result = new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MessageDigest " + algorithm + " doesn't exist.", e);
        }
        return result;
    }

}
