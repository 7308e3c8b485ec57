package com.welvaren.net;

/**
 * An error of the SDK reported to the game's login listener.
 */
public class WelvarenException extends Throwable {
    /**
     * Extends Throwable, not Exception, so catch (Exception e) does not catch it.
     */
    public WelvarenException(String message) {
        super(message);
    }
}
