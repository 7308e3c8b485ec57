package com.welvaren.sdk.pay.checkout;

/**
 * Holds the product lists of every channel from the latest pay configuration. A getter returns
 * null while its channel has not been configured.
 */
class ChannelConfig {
	/**
	 * Initial size of TopUpDialog.extraItems. It stays 0, because the click handlers read every
	 * slot of that array without a null check.
	 */
	static int extraSlotCount = 0;

	private static ChannelConfig instance;

	/**
	 * setProducts stores the arrays as passed, so later changes to them show through the getters.
	 */
	private ProductItem[] google, myCard, eWallet, myE2p, phE2p, idrE2p, molCard, payPal,
			call12, thMolCard, zest, trueMoney, dtac, thE2p, thNewE2p;

	static ChannelConfig getInstance() {
		if (instance == null)
			instance = new ChannelConfig();
		return instance;
	}

	/**
	 * Fifteen positional arguments of one type; swapping two still compiles and puts products
	 * under the wrong channel.
	 */
	void setProducts(ProductItem[] google, ProductItem[] myCard, ProductItem[] eWallet,
			ProductItem[] myE2p, ProductItem[] phE2p, ProductItem[] idrE2p, ProductItem[] molCard,
			ProductItem[] payPal, ProductItem[] call12, ProductItem[] thMolCard, ProductItem[] zest,
			ProductItem[] trueMoney, ProductItem[] dtac, ProductItem[] thE2p, ProductItem[] thNewE2p) {
		// Each call replaces all fifteen lists; a null argument makes that channel unconfigured
		// again.
		this.google = google;
		this.myCard = myCard;
		this.eWallet = eWallet;
		this.myE2p = myE2p;
		this.phE2p = phE2p;
		this.idrE2p = idrE2p;
		this.molCard = molCard;
		this.payPal = payPal;
		this.call12 = call12;
		this.thMolCard = thMolCard;
		this.zest = zest;
		this.trueMoney = trueMoney;
		this.dtac = dtac;
		this.thE2p = thE2p;
		this.thNewE2p = thNewE2p;
	}

	ProductItem[] getGoogleChannels() { return google; }
	ProductItem[] getMyCardChannels() { return myCard; }
	ProductItem[] getEWalletChannels() { return eWallet; }
	ProductItem[] getMyE2pChannels() { return myE2p; }
	ProductItem[] getPhE2pChannels() { return phE2p; }
	ProductItem[] getIdrE2pChannels() { return idrE2p; }
	ProductItem[] getMolCardChannels() { return molCard; }
	ProductItem[] getPayPalChannels() { return payPal; }
	ProductItem[] getCall12Channels() { return call12; }
	ProductItem[] getThMolCardChannels() { return thMolCard; }
	ProductItem[] getZestChannels() { return zest; }
	ProductItem[] getTrueMoneyChannels() { return trueMoney; }
	ProductItem[] getDtacChannels() { return dtac; }
	ProductItem[] getThE2pChannels() { return thE2p; }
	ProductItem[] getThNewE2pChannels() { return thNewE2p; }
}
