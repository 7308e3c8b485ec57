package com.welvaren.sdk.pay.dialog;

/**
 * One plan of a pay channel, as the pay config gives it.
 */
class ProductItem {
	/** Product id, e.g. a Google sku. */
	public String id;
	/** Image file name. */
	public String imageName;
	/** Display title, e.g. "99THB——100Gems". */
	public String title;
	/** Label on the plan's button, e.g. "99THB" or "500Gems". */
	public String amount;
	/** Numeric price: the THB price, or gold_num for the card channels. */
	public String price;

	/**
	 * Values are kept as given and none is parsed: price stays a String though it holds a number.
	 */
	ProductItem(String id, String imageName, String title, String amount, String price) {
		this.id = id;
		this.imageName = imageName;
		this.title = title;
		this.amount = amount;
		this.price = price;
	}
}
