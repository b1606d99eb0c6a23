package com.cysavan.dxxd.utils;

import com.rest.client.sign.Signer;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @desc「密钥/摘要工具」
 */
public class KeyUtils {

    /**
     * encode(text) is the lower-case hex MD5 of the UTF-8 text: a fixed-length key that is safe as
     * a file or preference name (cached media "userId.path", saved progress by URL path), the
     * "sign" of an upload-token request and the stored "uid:token" authorization.
     * encode(text, secret) signs a query string with the app secret (see {@link Signer}).
     */
    public static class AuthEncoder {

        public static String encode(String text) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] digest = md5.digest(text.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public static String encode(String text, String secret)
                throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
            return Signer.sign(text, secret);
        }
    }
}
