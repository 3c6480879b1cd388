/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using PKCS#1 padding. The
 * input is cut into chunks that are encrypted one by one, and the cipher blocks are joined end to
 * end.
 */
package com.nd.sdp.android.ndpayment.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key (X.509, base64 text), in blocks the key size allows.
 */
public class EncryptUtils {

    public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 117 bytes is the most PKCS#1 padding lets a 1024-bit key encrypt (128 minus 11). For
        // example, 300 bytes become chunks of 117, 117 and 66. Empty input skips the loop and
        // returns an empty array.
        for (int offset = 0; offset < data.length; offset += 117) {
            out.write(cipher.doFinal(data, offset, Math.min(117, data.length - offset)));
        }
        return out.toByteArray();
    }
}
