package com.welvaren.sdk.base.login;

/**
 * Size of the login dialog's content box in dp, by screen orientation.
 */
final class LayoutSize {
    /**
     * The landscape box is wider than it is tall, and the portrait box the reverse.
     */
    static final int LANDSCAPE_WIDTH = 360;
    static final int LANDSCAPE_HEIGHT = 290;
    static final int PORTRAIT_WIDTH = 300;
    static final int PORTRAIT_HEIGHT = 380;
}
