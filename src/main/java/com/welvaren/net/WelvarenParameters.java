package com.welvaren.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in the order they were added; values may be null.
 */
public class WelvarenParameters {
    /**
     * Duplicate keys are kept, and encodeUrl writes every pair in this order.
     */
    final List<String[]> pairs = new ArrayList<>();

    public void add(String key, String value) {
        pairs.add(new String[] {key, value});
    }
}
