/*
 * A plain bean with a getter and a setter for each of its four fields, filled one field at a time.
 */
package com.welvaren.sdk.base.model;

/**
 * A CodaPay payment method in one currency, from the pay config.
 */
public class ChannelInfo {
    private String id;
    private String name;
    /**
     * Kept as text, as given. Arithmetic must parse it first: CoinCalculator.subtract("100",
     * minMoney) throws NumberFormatException when minMoney is not a number.
     */
    private String minMoney;
    private String currency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
