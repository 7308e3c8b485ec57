package com.welvaren.sdk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the calls of the SDK's entry points, by tag.
 */
public class CallTracker {
    static final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();

    public static void record(String tag) {
        // merge counts atomically per tag; the first call for a tag logs "#1".
        Logger.debug("call", tag + " #" + counts.merge(tag, 1, Integer::sum));
    }
}
