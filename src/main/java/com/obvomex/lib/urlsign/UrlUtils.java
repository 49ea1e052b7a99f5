/*
 * Static URL helpers: host extraction, query-string parsing into a map, an MD5 signature over
 * sorted parameters plus a key, and UTF-8 form encoding. The map that parseParams returns has
 * String keys and values, so it fits the String-key requirement of sign.
 */
package com.obvomex.lib.urlsign;

import com.obvomex.lib.util.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class UrlUtils implements Serializable {
    /**
     * Returns null instead of throwing when the URL is malformed, e.g. one without a scheme.
     */
    public static String getHost(String url) {
        try {
            URL uri = new URL(url);
            return uri.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String extractQuery(String url) {
        String lowerUrl = url.trim().toLowerCase();
        String[] parts = lowerUrl.split("[?]");
        if (lowerUrl.length() > 1 && parts.length > 1 && parts[1] != null) {
            return parts[1];
        }
        return null;
    }

    public static HashMap parseParams(String url) {
        HashMap kv = new HashMap();
        String query = extractQuery(url);
        if (query != null) {
            String[] split = query.split("[&]");
            for (String str : split) {
                String[] keyValue = str.split("[=]");
                // split drops trailing empty strings, so "b" and "b=" both map b to "". An empty
                // segment from "&&" is skipped, and for "a=1=2" only "1" is kept. A repeated key
                // keeps its last value.
                if (keyValue.length <= 1) {
                    if (!"".equals(keyValue[0])) {
                        kv.put(keyValue[0], "");
                    }
                } else {
                    Logger.logError("URL参数:" + keyValue[0] + " | " + keyValue[1]);
                    kv.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return kv;
    }

    /**
     * Sorts entries by key, joins them as key=value with no separator, appends the key and returns
     * the lowercase hex MD5. For example, {b=2, a=1} with key "k" hashes "a=1b=2k". Keys must
     * be Strings or the casts throw; values are written with String.valueOf.
     */
    public static String sign(HashMap params, String key) throws IOException {
        TreeMap<String, String> tm = new TreeMap<>(params);
        Set es = tm.entrySet();
        StringBuilder sb = new StringBuilder();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append((String) entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
            Logger.logError(((String) entry.getKey()) + "=>" + String.valueOf(entry.getValue()));
        }
        sb.append(key);
        // UnsupportedEncodingException from getBytes is already an IOException, and algorithm
        // errors are wrapped into one, so callers handle a single exception type.
        byte[] messageDigest = null;
        try {
            MessageDigest mdm = MessageDigest.getInstance("MD5");
            messageDigest = mdm.digest(sb.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < messageDigest.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, and single digits get a leading
            // zero, so byte -1 gives "ff", 10 gives "0a", and the result is always 32 characters.
            String unit = Integer.toHexString(messageDigest[i] & 255);
            if (unit.length() == 1) {
                hex.append("0");
            }
            hex.append(unit);
        }
        Logger.logError("sign is " + hex.toString());
        return hex.toString();
    }

    public static String urlEncode(String content) {
        String result = "";
        // Null, empty input and any encoding failure all yield an empty string; URLEncoder writes
        // spaces as '+', not %20.
        if (content == null || content.equals("")) {
            return result;
        }
        try {
            String str = new String(content.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Logger.logError("toURLEncoded error:" + content);
            return result;
        }
    }
}
