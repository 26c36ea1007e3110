/*
 * Encrypts the UTF-8 bytes of a text with AES, using the key's UTF-8 bytes, and returns the padded
 * cipher bytes; a key that is not 16, 24 or 32 bytes long makes init throw.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text with a 16-character key.
 */
public final class Crypto {

    public static byte[] encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data.getBytes("UTF-8"));
    }
}
