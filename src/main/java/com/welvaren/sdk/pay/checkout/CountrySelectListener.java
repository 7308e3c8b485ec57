/*
 * Rebuilds the top-up dialog's set of visible payment-channel buttons when a country is picked. It
 * records the country in the shared static TopUpDialog.region and clears the channel container. It
 * then sets each button's visibility from ProductManager status fields, where 8 is View.GONE, and
 * finally asks the dialog to refill the container for that country. Every country except Thailand
 * starts from showSharedChannelsOnly and then re-shows its own channels, so the order of those
 * calls matters.
 */
package com.welvaren.sdk.pay.checkout;

class CountrySelectListener implements CountrySelectionListener {
    final TopUpDialog dialog;

    CountrySelectListener(TopUpDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Four buttons take their visibility from ProductManager status values
     * instead of 8 (GONE), so they may stay visible in every country that calls this.
     */
    private void showSharedChannelsOnly() {
        dialog.googleButton.setVisibility(8);
        dialog.eWalletButton.setVisibility(ProductManager.eWalletStatus + 0);
        dialog.molCardButton.setVisibility(ProductManager.molCardStatus + 0);
        dialog.btnPayPal.setVisibility(ProductManager.payPalStatus + 0);
        dialog.btnPlatformCoin.setVisibility(ProductManager.platMoneyStatus + 0);
        dialog.btnCodaPay.setVisibility(8);
        dialog.myCardButton.setVisibility(8);
        dialog.myEasy2PayButton.setVisibility(8);
        dialog.phEasy2PayButton.setVisibility(8);
        dialog.thNewEasy2PayButton.setVisibility(8);
        dialog.idrEasy2PayButton.setVisibility(8);
        dialog.thEasy2PayButton.setVisibility(8);
        dialog.btn12Call.setVisibility(8);
        dialog.btnDtac.setVisibility(8);
        dialog.btnTrueMoney.setVisibility(8);
        dialog.btnThMolCard.setVisibility(8);
        dialog.btnZestCard.setVisibility(8);
        // The click handler calls this before highlighting a chosen button, so calling it here
        // leaves no button drawn as chosen after a country change.
        dialog.resetChannelBackgrounds();
    }

    @Override
    public void onCountrySelected(String country) {
        // Set before any button changes, because the CodaPay click handler builds its highlight
        // drawable name from this value.
        TopUpDialog.region = country;
        // A copy of the CodaPay status, hidden for a country without products; the global status
        // stays for the next country.
        int codaPayStatus = ProductManager.pendingCount;
        // Emptied first; showCountryChannels at the end fills it again for the new country.
        dialog.channelContainer.removeAllViews();
        // Each non-Thailand branch calls showSharedChannelsOnly first and only then turns its own
        // buttons back on. That method sets myCardButton, btnCodaPay and the Easy2Pay buttons to
        // GONE, so reversing the order would hide them again.
        if ("Malaysia".equals(country)) {
            // no products for this country: the CodaPay button stays hidden
            if (ProductManager.getProductsByCountry(country) == null) {
                codaPayStatus = 8;
            }
            showSharedChannelsOnly();
            dialog.myEasy2PayButton.setVisibility(ProductManager.myE2pStatus + 0);
            dialog.myCardButton.setVisibility(ProductManager.myCardStatus + 0);
            dialog.btnCodaPay.setVisibility(codaPayStatus + 0);
        } else if ("Philippines".equals(country)) {
            if (ProductManager.getProductsByCountry(country) == null) {
                codaPayStatus = 8;
            }
            showSharedChannelsOnly();
            dialog.phEasy2PayButton.setVisibility(ProductManager.phE2pStatus + 0);
            dialog.myCardButton.setVisibility(ProductManager.myCardStatus + 0);
            dialog.btnCodaPay.setVisibility(codaPayStatus + 0);
        } else if ("Thailand".equals(country)) {
            // Thailand sets each button itself instead of calling showSharedChannelsOnly, because its
            // own channels start out hidden in that method.
            dialog.googleButton.setVisibility(8);
            dialog.eWalletButton.setVisibility(8);
            dialog.molCardButton.setVisibility(8);
            dialog.myCardButton.setVisibility(8);
            dialog.phEasy2PayButton.setVisibility(8);
            dialog.idrEasy2PayButton.setVisibility(8);
            dialog.myEasy2PayButton.setVisibility(8);
            dialog.btnPayPal.setVisibility(8);
            dialog.btnPlatformCoin.setVisibility(8);
            dialog.thNewEasy2PayButton.setVisibility(ProductManager.thNewE2pStatus + 0);
            dialog.thEasy2PayButton.setVisibility(ProductManager.thE2pStatus + 0);
            dialog.btn12Call.setVisibility(ProductManager.call12Status + 0);
            dialog.btnTrueMoney.setVisibility(ProductManager.trueMoneyStatus + 0);
            dialog.btnDtac.setVisibility(ProductManager.dtacHappyStatus + 0);
            dialog.btnThMolCard.setVisibility(ProductManager.molPointStatus + 0);
            dialog.btnZestCard.setVisibility(ProductManager.zestStatus + 0);
            // Thailand hides CodaPay whatever its product lookup would return.
            dialog.btnCodaPay.setVisibility(8);
            dialog.resetChannelBackgrounds();
        } else if ("Indonesia".equals(country)) {
            if (ProductManager.getProductsByCountry(country) == null) {
                codaPayStatus = 8;
            }
            showSharedChannelsOnly();
            dialog.idrEasy2PayButton.setVisibility(ProductManager.idrE2pStatus + 0);
            dialog.myCardButton.setVisibility(ProductManager.myCardStatus + 0);
            dialog.btnCodaPay.setVisibility(codaPayStatus + 0);
        } else if ("Singapore".equals(country)) {
            if (ProductManager.getProductsByCountry(country) == null) {
                codaPayStatus = 8;
            }
            showSharedChannelsOnly();
            dialog.myCardButton.setVisibility(ProductManager.myCardStatus + 0);
            dialog.btnCodaPay.setVisibility(codaPayStatus + 0);
        } else if ("Brazil".equals(country)) {
            // Brazil ends with the same four shared channels as the default branch, with CodaPay
            // hidden.
            showSharedChannelsOnly();
            dialog.btnPlatformCoin.setVisibility(ProductManager.platMoneyStatus + 0);
            dialog.btnCodaPay.setVisibility(8);
        } else {
            // Any other country name, and a null country, gets only the four shared channels.
            showSharedChannelsOnly();
        }
        // Runs for every country after the visibility changes, refilling the container emptied
        // above.
        dialog.showCountryChannels(dialog.channelContainer, country);
    }
}
