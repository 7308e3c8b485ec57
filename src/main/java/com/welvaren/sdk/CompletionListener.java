package com.welvaren.sdk;

/**
 * Called when a request or a step has finished.
 */
public interface CompletionListener {
    /**
     * Carries no result and no error.
     */
    void onComplete();
}
