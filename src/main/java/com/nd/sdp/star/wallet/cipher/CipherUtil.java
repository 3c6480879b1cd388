/*
 * Runs RSA with PKCS#1 padding under a base64 X.509 public key, cutting the input into fixed-size
 * chunks and joining each chunk's output.
 */
package com.nd.sdp.star.wallet.cipher;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with the server's public key (X.509, base64 text), in the blocks the key size allows. */
public class CipherUtil {

    public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
        // 117 is 11 bytes under the 128-byte chunks that decrypt reads, which is the room PKCS#1
        // v1.5 padding takes in each block.
        return run(Cipher.ENCRYPT_MODE, data, publicKey, 117);
    }

    public static byte[] decrypt(byte[] data, String publicKey) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, publicKey, 128);
    }

    private static byte[] run(int mode, byte[] data, String publicKey, int block) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 300 bytes encrypt as chunks of 117, 117 and 66. Empty data skips the loop
        // and returns an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
