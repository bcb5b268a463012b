/*
 * Encrypts a byte array with an RSA public key given as Base64 X.509 data, splitting the input
 * into chunks and joining the ciphertext of each chunk; the uploader uses it to wrap the session
 * key it sends to the server.
 */
package belvivo.sdk.track;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class RsaEncryptor {
    public static byte[] encryptWithPublicKey(byte[] content, String publicKey) throws Exception {
        int offset = 0;
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo encoding; bad input throws to
        // the caller.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        // encrypt in blocks of at most 117 bytes
        int inputLen = content.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (true) {
            int remaining = inputLen - offset;
            if (remaining <= 0) {
                break;
            }
            byte[] cache;
            if (remaining > 117) {
                cache = cipher.doFinal(content, offset, 117);
            } else {
                cache = cipher.doFinal(content, offset, remaining);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets advance as i * 117: for 250 bytes the chunks are 0–116, 117–233 and 234–249
            // (16 bytes), then remaining reaches 0 and the loop ends; empty content yields an
            // empty array.
            offset = i * 117;
        }
        byte[] result = out.toByteArray();
        out.close();
        return result;
    }

}
