/*
 * Digest algorithms for MessageHasher, each carrying the name MessageDigest.getInstance expects.
 */
package app.hash;

public enum HashAlgorithm {
    MD5("MD5");

    private final String algorithmName;

    HashAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }
}
