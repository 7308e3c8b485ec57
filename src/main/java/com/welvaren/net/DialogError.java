package com.welvaren.net;

/**
 * An error shown by a login dialog.
 */
public class DialogError extends Throwable {
    /**
     * Extends Throwable, not Exception, so catch (Exception e) does not catch it.
     */
    public DialogError(String message) {
        super(message);
    }
}
