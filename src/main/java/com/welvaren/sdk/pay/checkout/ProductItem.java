package com.welvaren.sdk.pay.checkout;

/**
 * One product row of a channel. The fields are handed in this order to PaymentRowView: label is
 * the product id, tag the row text, detail the button text and rate the amount sent with the order.
 */
class ProductItem {
	public String label;
	public String iconName;
	public String tag;
	public String detail;
	public String rate;

	ProductItem(String label, String iconName, String tag, String detail, String rate) {
		this.label = label;
		this.iconName = iconName;
		this.tag = tag;
		this.detail = detail;
		this.rate = rate;
	}
}
