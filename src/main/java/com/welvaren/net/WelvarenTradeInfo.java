package com.welvaren.net;

/**
 * One purchase as the game describes it; the pay dialogs fill in money, curtype and sku.
 */
public class WelvarenTradeInfo {
    /**
     * Amounts stay as text, so no floating-point rounding happens before they are sent.
     */
    public String money;
    public String curtype;
    public String sku;
    public String serverId;
    public String callbackInfo;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String storeType;
    /** Google Play public key of the game. */
    public String GWPublicKey;
}
