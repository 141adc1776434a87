/*
 * Fetches a featured-listing feed from one URL and parses it into a list of maps with one entry
 * per ad. It records failure in an instance flag and in static flags shared by all instances.
 * okClickedForFeaturedTrue does one fetch; startLoading calls it twice and, on success, stores the
 * first result in GetResult, along with its entries after the first two.
 */
package com.ralrevel;

import com.ralrevel.generalParser.CommonParserWithSubNodesToParseForSortEqualsOffers;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadFeaturedList {

	/**
	 * Static, so shared by every instance; startLoading resets only the error flag.
	 */
	public static boolean isErrorOccuredWhileLoading = false;
	public static boolean isCitySearchLoaded = false;
	private CommonParserWithSubNodesToParseForSortEqualsOffers cps;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> youMayLikelist = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

	public boolean errorWhileLodingCS = false;
	private String city_url;

	public LoadFeaturedList(String url) {
		city_url = url;
	}

	public ArrayList<HashMap<String, String>> okClickedForFeaturedTrue() {
		ArrayList<HashMap<String, String>> resultlist = new ArrayList<HashMap<String, String>>();
		// Parameters that are required for parsing

		String[] parseMain = { "listing_id", "name",
				"street", "city",
				"state", "zip",
				"distance", "image",
				"phone", "latitude",
				"longitude" };
		String[] sub1 = { "offer" };

		cps = new CommonParserWithSubNodesToParseForSortEqualsOffers(parseMain,
				"ad", sub1,
				"offers");
		try {
			cps.createFeed(city_url);
		} catch (Exception e) {
			isErrorOccuredWhileLoading = true;
			errorWhileLodingCS = true;
			resultlist = new ArrayList<HashMap<String, String>>();
		}
		resultlist = cps.getParseResult();
		// An empty parse result counts as an error even when no exception was thrown.
		if(resultlist.size() == 0)
		{
			errorWhileLodingCS = true;
		}

		return resultlist;
	}

	/*
	 * Supposed to be called inorder to load the citysearch and you may also like
	 * listings.
	 */
	public void startLoading() {
		isErrorOccuredWhileLoading = false;
		citysearchlist = okClickedForFeaturedTrue();
		youMayLikelist = okClickedForFeaturedTrue();
		if(isErrorOccuredWhileLoading || citysearchlist.size() == 0){
			errorWhileLodingCS = true;
			return;
		}else{
			isCitySearchLoaded = true;
			errorWhileLodingCS = false;
		}

		// Listings after the first two go to "you may also like"
		for (int i = 2; i < citysearchlist.size(); i++) {
			listforyoumaylike.add(citysearchlist.get(i));
		}

		GetResult gr = new GetResult();
		gr.setCitySearchOnlyTrueList(citysearchlist);
		gr.setForyoumaylikeList(listforyoumaylike);
	}

}
