package com.welvaren.sdk.pay.dialog2;

/**
 * Holds the Google products of the last pay config. getProducts is null until one arrives.
 */
class ProductCatalog {
	static int productCount;
	private static ProductCatalog instance;
	private ProductInfo[] products;

	static ProductCatalog getInstance() {
		if (instance == null)
			instance = new ProductCatalog();
		return instance;
	}

	void setProducts(ProductInfo[] products) {
		this.products = products;
		// productCount is updated on every set, with 0 for null; for example, three products give
		// 3.
		productCount = products == null ? 0 : products.length;
	}

	ProductInfo[] getProducts() {
		return products;
	}
}
