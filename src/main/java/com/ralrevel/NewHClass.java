package com.ralrevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import android.os.AsyncTask;
import android.webkit.WebView;

/*
 * The banner of a page (the WebView h_cs): a CityGrid listing, shown by the
 * rules Reporter keeps for the page. While the page's tracking count is within
 * check_profile the listing's profile (name, street) is shown, after it the
 * listing with one of Reporter.advsType as its action, the type turning round
 * each time. A page without rules always shows the profile.
 */
public class NewHClass {

	private String page;
	private WebView view;

	public NewHClass(String page, WebView view) {
		this.page = page;
		this.view = view;
		if (view != null) {
			new LoadBanner().execute(Reporter.CS_URL + keyword() + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID);
		}
	}

	private String keyword() {
		String[] words = Reporter.K_DINING;
		if (page.equals(Reporter.NightLandingPage)) {
			words = Reporter.K_NIGHTLIFE;
		} else if (page.equals(Reporter.CoffeePage)) {
			words = Reporter.K_COFFEE_SHOPS;
		} else if (page.equals(Reporter.TrafficlandingPage)) {
			words = Reporter.K_TRAFFIC;
		} else if (page.equals(Reporter.TourismLandingPage)) {
			words = Reporter.K_TOURISM;
		} else if (page.equals(Reporter.TransitLandingpage)) {
			words = Reporter.K_TRANSIT;
		}
		return words[new Random().nextInt(words.length)];
	}

	private String banner(HashMap<String, String> ad) {
		String html = "<b>" + ad.get("name") + "</b><br/>" + ad.get("street");
		HashMap<String, Integer> rule = Reporter.getHRules().get(page);
		if (rule == null) {
			return html;
		}
		int count = Reporter.getTrackingCount(page);
		if (count == 0) {
			count = 1;
		}
		Reporter.setTrackingCount(page, count + 1);
		if (count <= rule.get("check_profile")) {
			return html;
		}
		int type = Reporter.getAdvType(page);
		Reporter.setAdvType(page, (type + 1) % Reporter.advsType.length);
		return html + " - " + Reporter.advsType[type];
	}

	private class LoadBanner extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... url) {
			return new LoadFeaturedList(url[0]).okClickedForFeaturedTrue();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> ads) {
			if (ads.size() == 0) {
				return;
			}
			HashMap<String, String> ad = ads.get(new Random().nextInt(ads.size()));
			view.loadDataWithBaseURL(null, banner(ad), "text/html", "utf-8", null);
		}
	}
}
