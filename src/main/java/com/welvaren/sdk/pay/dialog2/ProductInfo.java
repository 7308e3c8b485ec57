package com.welvaren.sdk.pay.dialog2;

/**
 * One Google product of the pay config: the label is the row title and officialTitle the store's
 * price title, which the buy path stores as the trade's money.
 */
class ProductInfo {
	/**
	 * All fields are final and kept as given; price stays a String.
	 */
	final String productId, imageName, label, officialTitle, price;

	ProductInfo(String productId, String imageName, String label,
			String officialTitle, String price) {
		this.productId = productId;
		this.imageName = imageName;
		this.label = label;
		this.officialTitle = officialTitle;
		this.price = price;
	}
}
