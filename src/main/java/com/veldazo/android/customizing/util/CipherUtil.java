/*
 * Static helpers for RSA and AES: loading RSA keys from raw resources, generating a 256-bit AES
 * key, and encrypting or decrypting with Base64 text as the transport form. The key loaders and
 * the generator throw their exceptions. The encrypt and decrypt methods other than
 * encryptRSAEncoded catch every exception, print it and return null, so callers must check for
 * null. decryptAES takes raw key bytes, such as those decryptRSA returns, together with Base64
 * text produced by encryptAES.
 */
package com.veldazo.android.customizing.util;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static final String RSA_ALGORITHM = "RSA";
    public static final String AES_ALGORITHM = "AES";
    public static final int    AES_KEY_SIZE = 256;
    /**
     * Base64.DEFAULT wraps encoded output into lines and ends it with a newline. Decoding with the
     * same flag accepts that form.
     */
    public static final int    BASE64_FLAG = Base64.DEFAULT;
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * The resource must hold a DER-encoded PKCS#8 private key. Its bytes are taken in a single
     * read into a buffer sized by available().
     */
    public static PrivateKey readPrivateKeyFromResource(Context context, int resId) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException{
        InputStream is = context.getResources().openRawResource(resId);
        byte[] key = new byte[is.available()];
        is.read(key);
        is.close();

        KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
        PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(key);
        return kf.generatePrivate(ks);
    }

    /**
     * Same loading as the private key, but the bytes must be a DER-encoded X.509
     * SubjectPublicKeyInfo key.
     */
    public static PublicKey readPublicKeyFromResource(Context context, int resId) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException{
        InputStream is = context.getResources().openRawResource(resId);
        byte[] key = new byte[is.available()];
        is.read(key);
        is.close();

        KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
        X509EncodedKeySpec ks = new X509EncodedKeySpec(key);
        return kf.generatePublic(ks);
    }

    public static SecretKey generateRandomAESKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(AES_ALGORITHM);
        // 256 bits gives a 32-byte key.
        keyGenerator.init(AES_KEY_SIZE);
        return keyGenerator.generateKey();
    }

    public static String encryptAES(SecretKey secretKey, String plainText) {
        String result = null;

        try {
            // "AES" alone leaves mode and padding to the provider's default. decryptAES uses the
            // same string, so both sides agree.
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // getBytes uses the platform default charset, which is the same one new String uses in
            // decryptAES.
            byte[] cipherText = cipher.doFinal(plainText.getBytes());
            result = Base64.encodeToString(cipherText, BASE64_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String encryptRSAEncoded(PublicKey publicKey, byte[] data) {
        return Base64.encodeToString(encryptRSA(publicKey, data), BASE64_FLAG);
    }

    public static byte[] encryptRSA(PublicKey publicKey, byte[] data) {
        byte[] cipherText = null;
        try {
            // PKCS#1 v1.5 padding limits the input to the key length in bytes minus 11, e.g. 245
            // bytes for a 2048-bit key, which is enough for a 32-byte AES key.
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            cipherText = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherText;
    }

    public static byte[] decryptRSA(PrivateKey privateKey, String encodedCipherText) {
        byte[] decodedData = null;
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Input is Base64 text as produced by encryptRSAEncoded, and the output is the raw
            // decrypted bytes.
            decodedData = cipher.doFinal(Base64.decode(encodedCipherText, BASE64_FLAG));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decodedData;
    }

    /**
     * Returns the decrypted bytes encoded again as Base64 text, not as a plain string. When
     * decryptRSA returns null, the exception from encoding it is caught and null is returned.
     */
    public static String decryptRSAEncoded(PrivateKey privateKey, String cipherText) {
        String result = null;

        try {
            result = Base64.encodeToString(decryptRSA(privateKey, cipherText), BASE64_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String decryptAES(byte[] keyData, String encryptedData) {
        String result = null;

        try {
            // The key length selects AES-128, AES-192 or AES-256, so keyData must be 16, 24 or 32
            // bytes long.
            SecretKeySpec key = new SecretKeySpec(keyData, 0, keyData.length, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decodedData = cipher.doFinal(Base64.decode(encryptedData, BASE64_FLAG));
            result = new String(decodedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
