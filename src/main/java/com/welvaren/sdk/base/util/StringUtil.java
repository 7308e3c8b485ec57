package com.welvaren.sdk.base.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as not empty; isValid rejects it.
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Not null and not blank. */
    public static boolean isValid(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * True when a reply body is an error text rather than JSON: the server's replies are JSON
     * objects, so a body that is not one and mentions "error" is an error page or message.
     */
    public static boolean isError(String body) {
        // A body starting with "{" never counts as an error, even when it contains "error"; the
        // match ignores case.
        return body != null && !body.trim().startsWith("{") && body.toLowerCase().contains("error");
    }
}
