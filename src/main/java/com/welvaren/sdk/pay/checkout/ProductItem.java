package com.welvaren.sdk.pay.checkout;

/**
 * One product row of a channel. The fields are handed in this order to PaymentRowView.
 */
class ProductItem {
	public String productId;
	public String iconName;
	public String labelText;
	public String buttonText;
	public String amount;

	/**
	 * Five strings in a row; keep this order the same as PaymentRowView's.
	 */
	ProductItem(String productId, String iconName, String labelText, String buttonText, String amount) {
		this.productId = productId;
		this.iconName = iconName;
		this.labelText = labelText;
		this.buttonText = buttonText;
		this.amount = amount;
	}
}
