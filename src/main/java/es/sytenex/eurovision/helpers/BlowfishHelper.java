/*
 * Encrypts a string with Blowfish, using the key's bytes as the secret key, and returns the result
 * as Base64 text.
 */
package es.sytenex.eurovision.helpers;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class BlowfishHelper {

    /**
     * Convierte la entrada a Blowfish con la clave dada
     */
    public static String encrypt(String key, String intput) throws Exception {
        SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        // The false argument asks for Base64 with no line breaks, so the text stays on one line.
        return new String(Base64.encodeBase64(cipher.doFinal(intput.getBytes()), false));
    }
}
