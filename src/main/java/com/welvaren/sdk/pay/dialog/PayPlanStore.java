package com.welvaren.sdk.pay.dialog;

/**
 * Holds the plans of each channel from the last pay config response. Every list is null until
 * the first setProducts.
 */
class PayPlanStore {
	private static PayPlanStore instance;
	/**
	 * Each getter returns null before the first setProducts, or when null was passed for that
	 * channel.
	 */
	private ProductItem[] google, molpoint, call12, zest, dtachappy, truemoney, easy2pay, newE2p;

	/**
	 * Static, so the plans last for the process and outlive any one panel.
	 */
	static PayPlanStore getInstance() {
		if (instance == null) {
			instance = new PayPlanStore();
		}
		return instance;
	}

	/**
	 * The dcard list is taken but not kept: no channel of the panel shows it.
	 */
	void setProducts(ProductItem[] google, ProductItem[] molpoint, ProductItem[] call12,
			ProductItem[] zest, ProductItem[] dtachappy, ProductItem[] truemoney,
			ProductItem[] easy2pay, ProductItem[] newE2p, ProductItem[] dcard) {
		// The arrays are kept by reference, not copied, so later changes to them show through the
		// getters.
		this.google = google;
		this.molpoint = molpoint;
		this.call12 = call12;
		this.zest = zest;
		this.dtachappy = dtachappy;
		this.truemoney = truemoney;
		this.easy2pay = easy2pay;
		this.newE2p = newE2p;
	}

	ProductItem[] getGooglePlans() {
		return google;
	}

	ProductItem[] getMolCardPlans() {
		return molpoint;
	}

	ProductItem[] getTwelveCallPlans() {
		return call12;
	}

	ProductItem[] getZestCardPlans() {
		return zest;
	}

	ProductItem[] getDtacPlans() {
		return dtachappy;
	}

	ProductItem[] getTrueMoneyPlans() {
		return truemoney;
	}

	ProductItem[] getEasy2PayPlans() {
		return easy2pay;
	}

	ProductItem[] getNewEasy2PayPlans() {
		return newE2p;
	}
}
