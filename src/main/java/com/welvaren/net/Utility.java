/*
 * Static helpers: a hex MD5 digest and a query-string encoder over WelvarenParameters.
 */
package com.welvaren.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utility {

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, even 0x0a as "0a" and -1 as "ff", so the
                // result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /** "k=v&k=v", URL-encoded as UTF-8; a null value is sent empty. Callers add the "?" or "&". */
    public static String encodeUrl(WelvarenParameters parameters) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] kv : parameters.pairs) {
                // A separator goes before every pair but the first; an empty parameter list gives
                // "".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Form encoding: key "name" with value "a b&c" gives "name=a+b%26c".
                sb.append(URLEncoder.encode(kv[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(kv[1] == null ? "" : kv[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
