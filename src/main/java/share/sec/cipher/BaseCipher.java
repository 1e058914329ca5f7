/*
 * Holds the JCE algorithm name that FCipher uses to get key generators and factories.
 */
package share.sec.cipher;

public class BaseCipher {
    public String algorithm;

    public BaseCipher(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
