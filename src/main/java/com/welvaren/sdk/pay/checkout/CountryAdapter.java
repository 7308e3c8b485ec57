package com.welvaren.sdk.pay.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.ui.ScreenUtil;

import java.util.ArrayList;

/**
 * Builds one row for each available country. The list of names and flags is rebuilt from the
 * ProductManager channel statuses on every getView call.
 */
class CountryAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// Before the first getView the list is still null, so 8 rows are reported. getView then
		// tells the list view the real size.
		return CountrySelector.countryNames == null ? 8 : CountrySelector.countryNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryItemHolder adapterHolder = null;
		if (convertView == null) {
			adapterHolder = new CountryItemHolder(CountrySelector.countryListView.getContext());

			convertView = adapterHolder.rootView;
			convertView.setTag(adapterHolder);
		} else {
			adapterHolder = (CountryItemHolder) convertView.getTag();
		}

		// The lists are replaced on every call, so status changes show up as rows are redrawn.
		// Names and flags are added in pairs, so the same index fits both.
		int count = getCount();
		CountrySelector.countryNames = new ArrayList();
		CountrySelector.countryFlags = new ArrayList();
		
		if("1397270742680750".equals(AppInfo.getInstance(CountrySelector.context).appId)) {
			CountrySelector.countryNames.add("Global");
			CountrySelector.countryFlags.add("Global.png");
			
			// With hasSharedChannel() true, every country in the branch is listed whatever its
			// own status.
			if (hasSharedChannel() || ProductManager.phE2pStatus == 0) {
				CountrySelector.countryNames.add("Philippines");
				CountrySelector.countryFlags.add("Philippines.png");
			}
			if (hasSharedChannel() || ProductManager.platMoneyStatus == 0) {
				CountrySelector.countryNames.add("Brazil");
				CountrySelector.countryFlags.add("Brazil.png");
			}

			
		}else {
			if(hasSharedChannel()) {
				CountrySelector.countryNames.add("Global");
				CountrySelector.countryFlags.add("Global.png");
				
				CountrySelector.countryNames.add("Singapore");
				CountrySelector.countryFlags.add("Singapore.png");	
			}

			if (hasSharedChannel() || ProductManager.myE2pStatus == 0) {
				CountrySelector.countryNames.add("Malaysia");
				CountrySelector.countryFlags.add("Malaysia.png");
			}
			if (hasSharedChannel() || ProductManager.idrE2pStatus == 0) {
				CountrySelector.countryNames.add("Indonesia");
				CountrySelector.countryFlags.add("Indonesia.png");
			}
			if (hasSharedChannel() || ProductManager.phE2pStatus == 0) {
				CountrySelector.countryNames.add("Philippines");
				CountrySelector.countryFlags.add("Philippines.png");
			}
			if (hasSharedChannel() || ProductManager.platMoneyStatus == 0) {
				CountrySelector.countryNames.add("Brazil");
				CountrySelector.countryFlags.add("Brazil.png");
			}	
			
			// Thailand depends only on thailandEnabled, not on hasSharedChannel().
			if (ProductManager.thailandEnabled) {
				CountrySelector.countryNames.add("Thailand");
				CountrySelector.countryFlags.add("Thailand.png");
			}
		}


		// A list of another size is announced, so the list view drops or adds rows for it.
		if (getCount() != count) {
			notifyDataSetChanged();
		}
		// Guards against positions past the rebuilt list until the list view has the new size.
		if (CountrySelector.countryNames != null && position < CountrySelector.countryNames.size()) {
			String countryName = (String) CountrySelector.countryNames.get(position);
			String countryFlag = (String) CountrySelector.countryFlags.get(position);
			adapterHolder.nameView.setText(countryName);
			adapterHolder.flagView.setImageDrawable(ScreenUtil.loadDrawable(countryFlag));
		}
		return convertView;
	}
	// 任一状态为 0 时返回 true
	private boolean hasSharedChannel(){
		if (ProductManager.eWalletStatus == 0 || ProductManager.molCardStatus == 0 || ProductManager.payPalStatus == 0)
			return true;
		else
			return false;
	}

}
