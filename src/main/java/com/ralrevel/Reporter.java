/*
 * Keeps process-wide ad and keyword rotation state in static fields, plus a few long values held
 * per instance. Category keyword arrays feed the NextIndex methods, which step an index forward
 * and wrap to 0 at the end of an array; the matching PresentIndex, LastUsedListing and CityTracker
 * accessors record where each screen left off. Landing-page names select per-page tracker counters
 * and ad-type values through the string-dispatch methods, and getHRules pairs each page name with
 * one of two rule maps. Nothing here locks, so every caller in the process reads and overwrites
 * the same static values.
 */
package com.ralrevel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All static members work without an instance. Only the long LastUsedListing accessors need a
 * Reporter object, and each object keeps its own copies of those values.
 */
public class Reporter {
	public static final String K_ID = "Id";
	public static final String K_CATEGORY = "Category";
	public static final String K_LISTINGID = "ListingId";
	public static final String K_SESSIONCOUNTER = "SesssionCounter";
	public static final String K_SESSION_START = "SessionStartDateTime";
	public static final String K_SESSION_END = "SessionEndDateTime";
	public static final String K_TABLENAME = "Reporter";
	/**
	 * Page names are public and not final. getHRules and the dispatch methods compare against
	 * whatever these fields hold at call time, so reassigning one moves its rules and counters to
	 * the new string. HomeLandingpage appears in neither getHRules nor any dispatch chain.
	 */
	public static String DiningLandingPage = "Dining";
	public static String NightLandingPage = "Nightlife";
	public static String TourismLandingPage = "Tourism";
	public static String ThingsToDoLandingPage = "ThingsToDo";
	public static String CoffeePage = "Coffee";
	public static String ServiceLandingPage = "Service";
	public static String StreetEats = "Streeteats";
	public static String TrafficlandingPage = "Trafficcam";
	public static String TransitLandingpage = "Transit";
	public static String BeautyLandingpage = "Beauty";
	public static String HomeLandingpage = "Home";
	public static String[] advsType = { "send_listing_email", "listing_driving_direction", "listing_map" };
	/**
	 * Per-page ad-type values, read and written through getAdvType(String) and setAdvType(String,
	 * int). Each starts at 0 and is returned exactly as stored, with no range check.
	 */
	private static int tourAdv = 0;
	private static int trafficAdv = 0;
	private static int transitAdv = 0;
	private static int beautyAdv = 0;
	private static int serviceAdv = 0;
	private static int streetAdv = 0;
	private static int coffeeAdv = 0;
	private static int nightAdv = 0;
	private static int diningAdv = 0;
	/**
	 * Rule values that ruleOne and ruleTwo place into fresh maps under check_profile and
	 * check_others. Reassigning a field changes what later getHRules calls return, but maps
	 * already handed out keep the Integer they were built with.
	 */
	private static Integer profile_count_for_rule1 = 1;
	private static Integer others_count_for_rule1 = 6;
	private static Integer profile_count_for_rule2 = 2;
	private static Integer others_count_for_rule2 = -1;
	/**
	 * Reset thresholds used only by the tracker getters. A rule-one page tracker holding 7 (6 + 1)
	 * reads back as 1, and a rule-two page tracker holding 3 (2 + 1) reads back as 1.
	 */
	private static Integer reset_rule1_after = 6;
	private static Integer reset_rule2_after = 2;
	/**
	 * Per-page view counters, stored by their setters exactly as given. Only the getters apply the
	 * reset-threshold mapping, so a field can hold the threshold plus one while callers see 1.
	 */
	private static int diningTracker = 0;
	private static int serviceTracker = 0;
	private static int tourTracker = 0;
	private static int streetTracker = 0;
	private static int trafficTracker = 0;
	private static int transitTracker = 0;
	private static int nightTracker = 0;
	private static int coffeeTracker = 0;
	private static int beautyTracker = 0;
	/**
	 * Separate from tourTracker. getTourismTracker returns it without the reset mapping, and the
	 * string-dispatch methods never read or write it.
	 */
	private static int tourismTracker;
	private static String diningUsedListing;
	private static int dining_index;
	private static int beauty_index;
	private static int night_index;
	/**
	 * Backing fields for the no-argument getAdvType, the setAdvType(int) overload and
	 * getPresentIndex. They are independent of the per-page ad types and indexes.
	 */
	private static int id = 0;
	private static int index = 0;
	/**
	 * The keyword arrays are final references only, so any caller can still reassign their
	 * elements and change the rotation for every screen that reads them. Several NextIndex methods
	 * wrap on an array other than the one their name suggests, so changing an array's length
	 * shifts those methods too.
	 */
	public static final String[] K_TOURISM = { "taxi", "airport", "car", "shuttle", "tour", "trip" };
	private static String trafficLastUsedListing;
	private static String nightlifeUsedListing;
	private static String beautyUsedListing;
	private static String diningTopUsedListing;
	private static String generalListUsedListing;
	private static String justReviewListUsedListing;
	private static String generalListTopUsedListing;
	private static String constantListUsedListing;
	private static String timeSquareLastUsedListing;
	private static int tourism_index;
	private static int traffic_index;
	/**
	 * Holds 13 entries with travel and trip each listed twice, so one full cycle of
	 * getsubwayNextIndex visits those two keywords twice.
	 */
	public static final String[] K_TRANSIT = { "travel", "trip", "travel", "trip", "garage", "airport", "shuttle", "business", "appliances",
			"store", "education", "care", "car" };
	private static String wasteLastUsedListing;
	public static final String[] K_TRAFFIC = { "automobiles", "car", "shuttle", "transport", "shop" };
	public static final String[] K_EVENTS = { "business", "service", "galleries", "pharmacy", "education", "garage", "business", "hotel",
			"dining", "breakfast", "pharmacy", "furniture" };
	public static final String[] K_THINGS_TO_DO = { "gallery", "furniture", "service", "cleaning", "garage", "gym", "washing", "care", "home",
			"repair", "automobile", "repair" };
	public static final String[] K_PARKING = { "drink", "steakhouses", "club", "night+life" };
	public static final String[] K_SHIPPING = { "travel", "taxi", "automobile", "airport", "shuttle", "car" };
	public static final String[] K_JUICE_JOINTS = { "dinner", "breakfast", "eatery", "restaurant", "lunch" };
	public static final String[] K_HOTELS = { "apartment", "home" };
	public static final String[] K_DEALS = { "bar", "steakhouses" };
	public static final String[] K_COFFEE_SHOPS = { "night+life", "seafood", "dining", "breakfast" };
	public static final String[] K_STREET_EATS = { "dinner", "breakfast", "dining", "eatery", "restaurant", "lunch" };
	public static final String[] K_RESTROOMS = { "home", "apartment", "garage", "automobile" };
	public static final String[] K_Wifi = { "restaurant", "steakhouses", "food", "lunch" };
	public static final String[] K_FREE = { "free", "night+life" };
	public static final String[] K_BEAUTYSPA = { "beauty", "spa", "massage", "relax", "fitness", "yoga", "health", "dance", "beauty+salon" };
	public static final String[] K_SHOPPING = { "shopping", "decor", "repair", "home", "super+store", "cleaning", "center", "park", "washing",
			"doctor", "furniture", "beauty", "spa", "massage", "relax", "fitness", "yoga", "health", "dance", "beauty+salon" };
	public static final String[] K_TAXI = { "taxi", "tour", "trip", "shuttle" };
	public static final String[] K_WEATHER = { "wine", "bar", "restaurant", "night+life", "hotel", "home" };
	public static final String[] K_DOG_PARKS = { "dining", "breakfast", "food", "bakery" };
	public static final String[] K_CARSERVICES = { "car", "taxi", "shuttle", "transport", "garage", "air", "cooling" };
	public static final String[] K_CARRENTAL = { "club", "bakery" };
	public static final String[] K_BANKS = { "night+life", "seafood", "bar", "bakery", "club", "drink", "restaurant" };
	public static final String[] K_AIRPORTS = { "airport", "trip", "taxi", "tour", "car", "shuttle", "automobile", "bus", "travel" };
	public static final String[] K_PHARMACY = { "pharmacy", "health", "hospital", "dental", "doctor", "health", "hospital", "dental" };
	public static final String[] K_GASSTATIONS = { "night+life", "restaurant", "shuttle", "trip" };
	public static final String[] K_SACRED_PLACE = { "bar", "food", "airport", "trip" };
	public static final String[] K_FAV = { "airport", "trip", "bus", "automobile" };
	public static final String[] K_FARMERS_MARKET = { "hotel", "service", "dining", "steakhouses" };
	public static final String[] K_NEWS = { "food", "bakery" };
	public static final String[] K_TRIPS = { "bar", "food", "night+life", "steakhouses" };
	public static final String[] K_MYPLACE = { "club", "restaurant", "wine", "restaurant" };
	public static final String[] K_ART = { "art", "restaurant", "seafood", "spa" };
	public static final String[] K_GROCERY = { "super+store", "center", "store", "shopping" };
	public static final String[] K_RECYCLE_CENTER = { "education", "gym", "garage", "hotel", "pharmacy" };
	public static final String[] K_HOSPITAL = { "doctor", "health", "hospital", "dental" };
	public static final String[] K_CROSSSTREETFINDER = { "cooling", "condition", "construction", "realestate" };
	public static final String[] K_SAFTEY = { "pharmacy", "home", "hotel", "education", "garage", "service", "restaurant", "seafood" };
	public static final String[] K_INSPECTION = { "pharmacy", "home", "hotel", "education", "garage", "service", "restaurant", "seafood" };
	public static final String[] K_GREEN = { "gym", "garage", "hotel", "pharmacy" };
	public static final String[] K_FITNESS = { "health", "beauty", "gym", "massage" };
	public static final String[] K_JOBS = { "service", "finance" };
	public static final String[] K_KIDS = { "kids", "furniture", "service", "cleaning", "garage", "gym", "gallery", "washing", "care", "home",
			"repair" };
	public static final String[] K_FEEDBACK = { "restaurant", "food", "dining", "eatery" };
	public static String KEYWORD_URL = "http://keywords.example/keyword_search/keyword_service.php?city=NYCway&id=";
	/**
	 * These public counts are separate from the private rule fields. H_DINING_PROFILE and H_DETAIL
	 * equal the rule-one values and H_PROFILE_OTHERS equals the rule-two profile value, but
	 * editing one set never updates the other.
	 */
	public static int H_DINING_PROFILE = 1;
	public static int H_DETAIL = 6;
	public static int H_PROFILE_OTHERS = 2;
	public static final String[] K_LAUNDRIES = { "cleaning", "store", "washing", "center" };
	public static final String[] K_STREETEATS = { "dinner", "breakfast", "dining", "eatery", "restaurant", "lunch" };
	/**
	 * 17 entries, with eatery and breakfast each appearing twice. getDiningNextIndex,
	 * getsettingsNextIndex, getallmenuNextIndex and getHomeNextIndex all wrap at this length.
	 */
	public static final String[] K_DINING = { "dinner", "breakfast", "dining", "eatery", "restaurant", "lunch", "food", "eatery", "breakfast",
			"seafood", "restaurant+american", "restaurant+caribbean", "restaurant+chinese", "restaurant+indian", "steakhouses",
			"restaurant+pizza", "restaurant+mexican" };
	/**
	 * 11 entries, with night+life appearing twice. getNightLifeNextIndex wraps at this length.
	 */
	public static final String[] K_NIGHTLIFE = { "bar", "restaurant", "club", "bakery", "drink", "steakhouses", "night+life", "seafood",
			"night+life", "wine", "food" };
	/**
	 * City trackers are plain stored ints with no reset mapping. Each pair of accessors just reads
	 * or writes its field.
	 */
	private static int favoriteCityTracker;
	private static int settingsCityTracker;
	private static int feedbackCityTracker;
	private static int mailServiceCityTracker;
	private static int beautyCityTracker;
	private static int tripsCityTracker;
	private static int tourCityTracker;
	private static int tripsPlaceCityTracker;
	private static int timeSquareCityTracker;
	private static int kidsCityTracker;
	private static int greenCityTracker;
	private static int thingsToDoCityTracker;
	private static int shoppingCityTracker;
	private static int serviceCityTracker;
	private static int carCityTracker;
	private static int bankCityTracker;
	private static int inspectionCityTracker;
	private static String inspectionLastUsedListing;
	private static int res_inspection_index;
	private static String carLastUsedListing;
	private static int car_index;
	private static int safetyCityTracker;
	private static int timeSquare_index;
	private static int tripsPlace_index;
	private static int nightCityTracker;
	private static int subwayCityTracker;
	private static int shippingCityTracker;
	private static int trafficCityTracker;
	private static int tourismCityTracker;
	private static int diningCityTracker;
	private static int summerCityTracker;
	private static int airportCityTracker;
	private static int fitnessCityTracker;
	private static int allmenuCityTracker;
	private static int addmyplaceCityTracker;
	private static int kids_index;
	private static int safety_index;
	private static int service_index;
	private static int feedback_index;
	private static int fav_index;
	private static int subway_index;
	private static int shopping_index;
	private static int thingstodo_index;
	private static int bank_index;
	private static int fitness_index;
	private static int summer_index;
	private static int airport_index;
	private static String settingsLastUsedListing;
	private static int settings_index;
	private static int green_index;
	private static int shipping_index;
	private static int allmenu_index;
	private static int beautyListViewCityTracker;
	private static String beautyListViewLastUsedListing;
	private static String beautytopListViewLastUsedListing;
	private static int beautyListView_index;
	private static int addmyplace_index;
	/**
	 * Instance fields, unlike the rest of the state. Each Reporter object holds its own copy, and
	 * the values are longs rather than the String listings kept by the static accessors.
	 */
	private long moviesLastUsedListing;
	private long juiceLastUsedListing;
	private long hotelsLastUsedListing;
	private long dealsLastUsedListing;
	private long coffeeLastUsedListing;
	private long streetLastUsedListing;
	private long craigsListLastUsedListing;
	private long restroomLastUsedListing;
	private long wifiLastUsedListing;
	private long freeLastUsedListing;
	private long mycitygovUsedListing;
	private long parkingLastUsedListing;
	private long eventsLastUsedListing;
	private long thingsLastUsedListing;
	/**
	 * Home state gets a tracker, an index and a listing, but Home has no entry in getHRules or the
	 * dispatch methods, so it is reached only through its own accessors.
	 */
	private static int homeTracker;
	private static String homeLastUsedListing;
	private static int home_index;
	private static int trips_index;

	// These keywords use for keyword search
	public static ArrayList<String> KEYARRAYLIST = new ArrayList<String>();
	// These variables build the CityGrid ads request URL.
	public static String CS_URL = "http://api.citygridmedia.com/ads/custom/v2/where?what=";
	/**
	 * Concatenated once, when Reporter is initialized, so it captures Utils.CS_CITY_STRING at that
	 * moment. Later changes to that value are not reflected unless this field is reassigned.
	 */
	public static String CS_CITY_NAME = "&where=" + Utils.CS_CITY_STRING + "&publisher=";
	public static String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	// These bad listings hold the listings which have bad ads
	public static ArrayList<String> arrayOfBadDiningListingIds = new ArrayList<String>();
	/**
	 * Shared, mutable ArrayList instances that do no synchronization. Every holder of the
	 * reference sees each add or remove, so concurrent callers must coordinate externally.
	 */
	public static ArrayList<String> arrayOfBadNightListingIds = new ArrayList<String>();
	public static ArrayList<String> arrayOfBadTorismListingIds = new ArrayList<String>();

	/**
	 * Builds a new map on every call, so a caller that edits its map leaves the other pages' maps
	 * and the fields untouched. With the current fields it yields check_profile=1 and
	 * check_others=6.
	 */
	private static HashMap<String, Integer> ruleOne() {
		HashMap<String, Integer> rule1 = new HashMap<String, Integer>();
		rule1.put("check_profile", profile_count_for_rule1);
		rule1.put("check_others", others_count_for_rule1);

		return rule1;
	}

	/**
	 * Same shape as ruleOne but built from the rule-two fields, currently check_profile=2 and
	 * check_others=-1. Both values are passed through exactly as stored.
	 */
	private static HashMap<String, Integer> ruleTwo() {
		HashMap<String, Integer> rule2 = new HashMap<String, Integer>();
		rule2.put("check_profile", profile_count_for_rule2);
		rule2.put("check_others", others_count_for_rule2);

		return rule2;
	}

	/**
	 * Maps ten page names to rule maps: Dining, Night, Tourism and Service get rule one, and the
	 * other six get rule two. Each entry receives its own map instance. A page with no entry here,
	 * such as Home, makes get return null, so callers need a check. If two page-name fields held
	 * the same string, the later put would replace the earlier rule.
	 */
	public static HashMap<String, HashMap<String, Integer>> getHRules() {
		HashMap<String, HashMap<String, Integer>> rules = new HashMap<String, HashMap<String, Integer>>();
		rules.put(Reporter.DiningLandingPage, ruleOne());
		rules.put(Reporter.NightLandingPage, ruleOne());
		rules.put(Reporter.TourismLandingPage, ruleOne());

		rules.put(Reporter.ThingsToDoLandingPage, ruleTwo());
		rules.put(Reporter.CoffeePage, ruleTwo());
		rules.put(Reporter.StreetEats, ruleTwo());
		rules.put(Reporter.TrafficlandingPage, ruleTwo());
		rules.put(Reporter.TransitLandingpage, ruleTwo());
		// Service sits among the rule-two puts but receives rule one. This matches
		// getServiceTracker, which resets on reset_rule1_after.
		rules.put(Reporter.ServiceLandingPage, ruleOne());
		rules.put(Reporter.BeautyLandingpage, ruleTwo());

		return rules;
	}

	/**
	 * Routes the page name to its tracker getter, so the result already has the reset mapping
	 * applied; for example, Dining with diningTracker at 7 returns 1. Names not listed, including
	 * ThingsToDo even though getHRules has rules for it, return 0. A null curr_page throws
	 * NullPointerException from equals.
	 */
	public static int getTrackingCount(String curr_page) {
		int stored_value = 0;
		if (curr_page.equals(Reporter.DiningLandingPage)) {
			stored_value = Reporter.getDiningTracker();
		} else if (curr_page.equals(Reporter.NightLandingPage)) {
			stored_value = Reporter.getNightTracker();
		} else if (curr_page.equals(Reporter.CoffeePage)) {
			stored_value = Reporter.getCoffeeTracker();
		} else if (curr_page.equals(Reporter.ServiceLandingPage)) {
			stored_value = Reporter.getServiceTracker();
		} else if (curr_page.equals(Reporter.TourismLandingPage)) {
			stored_value = Reporter.getTourTracker();
		} else if (curr_page.equals(Reporter.StreetEats)) {
			stored_value = Reporter.getStreetTracker();
		} else if (curr_page.equals(Reporter.TrafficlandingPage)) {
			stored_value = Reporter.getTrafficTracker();
		} else if (curr_page.equals(Reporter.TransitLandingpage)) {
			stored_value = Reporter.getTransitTracker();
		} else if (curr_page.equals(Reporter.BeautyLandingpage)) {
			stored_value = Reporter.getbeautyTracker();
		}

		return stored_value;
	}

	/**
	 * Writes the raw value through the page's setter, and an unmatched page name is silently
	 * ignored. Writing 7 for Dining stores 7, which getTrackingCount then reports as 1.
	 */
	public static void setTrackingCount(String curr_page, int value) {
		if (curr_page.equals(Reporter.DiningLandingPage)) {
			Reporter.setDiningTracker(value);
		} else if (curr_page.equals(Reporter.NightLandingPage)) {
			Reporter.setNightTracker(value);
		} else if (curr_page.equals(Reporter.CoffeePage)) {
			Reporter.setCoffeeTracker(value);
		} else if (curr_page.equals(Reporter.ServiceLandingPage)) {
			Reporter.setServiceTracker(value);
		} else if (curr_page.equals(Reporter.TourismLandingPage)) {
			Reporter.setTourTracker(value);
		} else if (curr_page.equals(Reporter.StreetEats)) {
			Reporter.setStreetTracker(value);
		} else if (curr_page.equals(Reporter.TrafficlandingPage)) {
			Reporter.setTrafficTracker(value);
		} else if (curr_page.equals(Reporter.TransitLandingpage)) {
			Reporter.setTransitTracker(value);
		} else if (curr_page.equals(Reporter.BeautyLandingpage)) {
			Reporter.setbeautyTracker(value);
		}
	}

	/**
	 * Returns the stored ad-type value for the page. An unknown name gives 0, the same as a known
	 * page that was never set, so a 0 result does not show whether the name matched.
	 */
	public static int getAdvType(String curr_page) {
		int stored_value = 0;
		if (curr_page.equals(Reporter.DiningLandingPage)) {
			stored_value = Reporter.getDiningType();
		} else if (curr_page.equals(Reporter.NightLandingPage)) {
			stored_value = Reporter.getNightType();
		} else if (curr_page.equals(Reporter.CoffeePage)) {
			stored_value = Reporter.getCoffeeType();
		} else if (curr_page.equals(Reporter.ServiceLandingPage)) {
			stored_value = Reporter.getServiceType();
		} else if (curr_page.equals(Reporter.TourismLandingPage)) {
			stored_value = Reporter.getTourType();
		} else if (curr_page.equals(Reporter.StreetEats)) {
			stored_value = Reporter.getStreetType();
		} else if (curr_page.equals(Reporter.TrafficlandingPage)) {
			stored_value = Reporter.getTrafficType();
		} else if (curr_page.equals(Reporter.TransitLandingpage)) {
			stored_value = Reporter.getTransitType();
		} else if (curr_page.equals(Reporter.BeautyLandingpage)) {
			stored_value = Reporter.getbeautyType();
		}

		return stored_value;
	}

	/**
	 * Counterpart of getAdvType(String). A page name outside the nine handled here changes
	 * nothing. This is distinct from the setAdvType(int) overload, which writes id.
	 */
	public static void setAdvType(String curr_page, int value) {
		if (curr_page.equals(Reporter.DiningLandingPage)) {
			Reporter.setDiningType(value);
		} else if (curr_page.equals(Reporter.NightLandingPage)) {
			Reporter.setNightType(value);
		} else if (curr_page.equals(Reporter.CoffeePage)) {
			Reporter.setCoffeeType(value);
		} else if (curr_page.equals(Reporter.ServiceLandingPage)) {
			Reporter.setServiceType(value);
		} else if (curr_page.equals(Reporter.TourismLandingPage)) {
			Reporter.setTourType(value);
		} else if (curr_page.equals(Reporter.StreetEats)) {
			Reporter.setStreetType(value);
		} else if (curr_page.equals(Reporter.TrafficlandingPage)) {
			Reporter.setTrafficType(value);
		} else if (curr_page.equals(Reporter.TransitLandingpage)) {
			Reporter.setTransitType(value);
		} else if (curr_page.equals(Reporter.BeautyLandingpage)) {
			Reporter.setbeautyType(value);
		}
	}

	/**
	 * Direct accessors for the per-page ad-type fields. They do no validation, and each setter
	 * overwrites whatever the string-dispatch setter stored for that page.
	 */
	public static int getDiningType() {
		return diningAdv;
	}

	public static void setDiningType(int adv) {
		diningAdv = adv;
	}

	public static int getNightType() {
		return nightAdv;
	}

	public static void setNightType(int adv) {
		nightAdv = adv;
	}

	public static int getCoffeeType() {
		return coffeeAdv;
	}

	public static void setCoffeeType(int adv) {
		coffeeAdv = adv;
	}

	public static int getbeautyType() {
		return beautyAdv;
	}

	public static void setbeautyType(int adv) {
		beautyAdv = adv;
	}

	public static int getServiceType() {
		return serviceAdv;
	}

	public static void setServiceType(int adv) {
		serviceAdv = adv;
	}

	public static int getTourType() {
		return tourAdv;
	}

	public static void setTourType(int adv) {
		tourAdv = adv;
	}

	public static int getStreetType() {
		return streetAdv;
	}

	public static void setStreetType(int adv) {
		streetAdv = adv;
	}

	public static int getTransitType() {
		return transitAdv;
	}

	public static void setTransitType(int adv) {
		transitAdv = adv;
	}

	public static int getTrafficType() {
		return trafficAdv;
	}

	public static void setTrafficType(int adv) {
		trafficAdv = adv;
	}

	/**
	 * Night is a rule-one page, so a stored 7 reads as 1. A stored 8, or any other value, is
	 * returned unchanged because only the exact match is mapped.
	 */
	public static int getNightTracker() {
		if (nightTracker == reset_rule1_after + 1) {
			return 1;
		}

		return nightTracker;
	}

	public static void setNightTracker(int adv) {
		nightTracker = adv;
	}

	/**
	 * Rule-two page. With reset_rule2_after at 2, a stored 3 reads as 1, and the field stays at 3
	 * until setCoffeeTracker writes a new value.
	 */
	public static int getCoffeeTracker() {
		if (coffeeTracker == (reset_rule2_after + 1)) {
			return 1;
		}

		return coffeeTracker;
	}

	public static void setCoffeeTracker(int adv) {
		coffeeTracker = adv;
	}

	/**
	 * Same rule-two mapping as getCoffeeTracker: a stored 3 reads as 1.
	 */
	public static int getbeautyTracker() {
		if (beautyTracker == (reset_rule2_after + 1)) {
			return 1;
		}

		return beautyTracker;
	}

	public static void setbeautyTracker(int adv) {
		beautyTracker = adv;
	}

	/**
	 * Same rule-two mapping: a stored 3 reads as 1, and any other value passes through.
	 */
	public static int getTransitTracker() {
		if (transitTracker == (reset_rule2_after + 1)) {
			return 1;
		}

		return transitTracker;
	}

	public static void setTransitTracker(int adv) {
		transitTracker = adv;
	}

	public static int getTrafficTracker() {
		if (trafficTracker == (reset_rule2_after + 1)) {
			return 1;
		}

		return trafficTracker;
	}

	public static void setTrafficTracker(int adv) {
		trafficTracker = adv;
	}

	/**
	 * Rule-two page like Coffee, Beauty, Transit and Traffic: a stored 3 reads as 1.
	 */
	public static int getStreetTracker() {
		if (streetTracker == (reset_rule2_after + 1)) {
			return 1;
		}

		return streetTracker;
	}

	public static void setStreetTracker(int adv) {
		streetTracker = adv;
	}

	/**
	 * Rule-one mapping: a diningTracker of 7 returns 1. Callers that read through getTrackingCount
	 * never see the 7 itself.
	 */
	public static int getDiningTracker() {
		if (diningTracker == (reset_rule1_after + 1)) {
			return 1;
		}
		return diningTracker;
	}

	public static void setDiningTracker(int adv) {
		diningTracker = adv;
	}

	/**
	 * Uses the rule-one threshold, consistent with getHRules giving Service rule one, so a stored
	 * 7 reads as 1.
	 */
	public static int getServiceTracker() {
		if (serviceTracker == (reset_rule1_after + 1)) {
			return 1;
		}

		return serviceTracker;
	}

	public static void setServiceTracker(int adv) {
		serviceTracker = adv;
	}

	/**
	 * Backs the Tourism page in the dispatch methods. The tourismTracker field read by
	 * getTourismTracker is a different counter.
	 */
	public static int getTourTracker() {
		if (tourTracker == (reset_rule1_after + 1)) {
			return 1;
		}

		return tourTracker;
	}

	public static void setTourTracker(int adv) {
		tourTracker = adv;
	}

	/**
	 * No-argument overload that returns id. It is unrelated to the per-page ad types stored
	 * through the String overload.
	 */
	public static int getAdvType() {
		return id;
	}

	public static void setAdvType(int adv) {
		id = adv;
	}

	/**
	 * Reads the shared index field. The local variables named index inside the NextIndex methods
	 * shadow it and never change it.
	 */
	public static int getPresentIndex() {
		return index;
	}

	public static void setPresentIndex(int adv) {
		index = adv;
	}

	/**
	 * Each section from here on pairs a last-used listing string, a present index and often a city
	 * tracker for one screen. These are plain stored values; the NextIndex method only computes
	 * the following keyword position and stores nothing.
	 */
	private static String airportLastUsedListing;

	public static String getairportLastUsedListing() {
		return airportLastUsedListing;
	}

	public static void setairportLastUsedListing(String nairportLastUsedListing) {
		airportLastUsedListing = nairportLastUsedListing;
	}

	/**
	 * Wraps only when p_index + 1 equals K_AIRPORTS.length (9): 8 gives 0 and 3 gives 4. A p_index
	 * of 9 or more comes back as p_index plus one with no wrap, so the stored index has to stay
	 * within 0..8.
	 */
	public static int getairportNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_AIRPORTS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getairportPresentIndex() {
		return airport_index;
	}

	public static void setairportPresentIndex(int adv) {
		airport_index = adv;
	}

	public static int getairportCityTracker() {
		return airportCityTracker;
	}

	public static void setairportCityTracker(int adv) {
		airportCityTracker = adv;
	}

	private static String fitnessLastUsedListing;

	public static String getfitnessLastUsedListing() {
		return fitnessLastUsedListing;
	}

	public static void setfitnessLastUsedListing(String nfitnessLastUsedListing) {
		fitnessLastUsedListing = nfitnessLastUsedListing;
	}

	/**
	 * K_FITNESS has 4 entries, so starting from 0 the sequence is 1, 2, 3, 0.
	 */
	public static int getfitnessNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_FITNESS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getfitnessPresentIndex() {
		return fitness_index;
	}

	public static void setfitnessPresentIndex(int adv) {
		fitness_index = adv;
	}

	public static int getfitnessCityTracker() {
		return fitnessCityTracker;
	}

	public static void setfitnessCityTracker(int adv) {
		fitnessCityTracker = adv;
	}

	private static String bankLastUsedListing;

	public static String getBankLastUsedListing() {
		return bankLastUsedListing;
	}

	public static void setBankLastUsedListing(String nbankLastUsedListing) {
		bankLastUsedListing = nbankLastUsedListing;
	}

	/**
	 * Cycles over the 7 keywords in K_BANKS, so 6 wraps to 0.
	 */
	public static int getBankNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_BANKS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getBankPresentIndex() {
		return bank_index;
	}

	public static void setBankPresentIndex(int adv) {
		bank_index = adv;
	}

	private static String favLastUsedListing;

	public static String getfavLastUsedListing() {
		return favLastUsedListing;
	}

	public static void setfavLastUsedListing(String nfavLastUsedListing) {
		favLastUsedListing = nfavLastUsedListing;
	}

	/**
	 * K_FAV has 4 entries, so 3 wraps to 0.
	 */
	public static int getfavNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_FAV.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getfavPresentIndex() {
		return fav_index;
	}

	public static void setfavPresentIndex(int adv) {
		fav_index = adv;
	}

	public static String getsettingsLastUsedListing() {
		return settingsLastUsedListing;
	}

	public static void setsettingsLastUsedListing(String nsettingsLastUsedListing) {
		settingsLastUsedListing = nsettingsLastUsedListing;
	}

	/**
	 * Wraps on the length of K_DINING (17), so the settings screen rotates through the dining
	 * keywords: 16 gives 0.
	 */
	public static int getsettingsNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_DINING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getsettingsPresentIndex() {
		return settings_index;
	}

	public static void setsettingsPresentIndex(int adv) {
		settings_index = adv;
	}

	public static int getsettingsCityTracker() {
		return settingsCityTracker;
	}

	public static void setsettingsCityTracker(int adv) {
		settingsCityTracker = adv;
	}

	public static int getDiningCityTracker() {
		return diningCityTracker;
	}

	public static void setDiningCityTracker(int adv) {
		diningCityTracker = adv;
	}

	private static String shoppingLastUsedListing;

	public static String getshoppingLastUsedListing() {
		return shoppingLastUsedListing;
	}

	public static void setshoppingLastUsedListing(String nshoppingLastUsedListing) {
		shoppingLastUsedListing = nshoppingLastUsedListing;
	}

	/**
	 * K_SHOPPING has 20 entries, so 19 gives 0. The array repeats the beauty and fitness terms
	 * found in K_BEAUTYSPA.
	 */
	public static int getshoppingNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_SHOPPING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getshoppingPresentIndex() {
		return shopping_index;
	}

	public static void setshoppingPresentIndex(int adv) {
		shopping_index = adv;
	}

	private static String subwayLastUsedListing;

	public static String getsubwayLastUsedListing() {
		return subwayLastUsedListing;
	}

	public static void setsubwayLastUsedListing(String nsubwayLastUsedListing) {
		subwayLastUsedListing = nsubwayLastUsedListing;
	}

	/**
	 * Wraps on K_TRANSIT, which has 13 entries, so 12 gives 0.
	 */
	public static int getsubwayNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TRANSIT.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getsubwayPresentIndex() {
		return subway_index;
	}

	public static void setsubwayPresentIndex(int adv) {
		subway_index = adv;
	}

	public static int getsubwayCityTracker() {
		return subwayCityTracker;
	}

	public static void setsubwayCityTracker(int adv) {
		subwayCityTracker = adv;
	}

	private static String thingstodoLastUsedListing;

	public static String getthingstodoLastUsedListing() {
		return thingstodoLastUsedListing;
	}

	public static void setthingstodoLastUsedListing(String nthingstodoLastUsedListing) {
		thingstodoLastUsedListing = nthingstodoLastUsedListing;
	}

	/**
	 * K_THINGS_TO_DO has 12 entries, with repair listed twice, so 11 gives 0.
	 */
	public static int getthingstodoNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_THINGS_TO_DO.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getthingstodoPresentIndex() {
		return thingstodo_index;
	}

	public static void setthingstodoPresentIndex(int adv) {
		thingstodo_index = adv;
	}

	/**
	 * The Time Square listing and index are stored apart from the tourism ones, even though both
	 * rotate over K_TOURISM.
	 */
	public static String getTimeSquareLastUsedListing() {
		return timeSquareLastUsedListing;
	}

	public static void setTimeSquareLastUsedListing(String ntourismLastUsedListing) {
		timeSquareLastUsedListing = ntourismLastUsedListing;
	}

	/**
	 * Same arithmetic as gettourismNextIndex and getTourismNextIndex over the 6 entries of
	 * K_TOURISM: 5 gives 0.
	 */
	public static int getTimeSquareNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TOURISM.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getTimeSquarePresentIndex() {
		return timeSquare_index;
	}

	public static void setTimeSquarePresentIndex(int adv) {
		timeSquare_index = adv;
	}

	/**
	 * Kept separate from tourismLastUsedListing below; this class never copies one into the other.
	 */
	private static String tourismlandingLastUsedListing;

	public static String gettourismlandingLastUsedListing() {
		return tourismlandingLastUsedListing;
	}

	public static void settourismlandingLastUsedListing(String ntourismlandingLastUsedListing) {
		tourismlandingLastUsedListing = ntourismlandingLastUsedListing;
	}

	private static String tourismLastUsedListing;

	public static String gettourismLastUsedListing() {
		return tourismLastUsedListing;
	}

	public static void settourismLastUsedListing(String ntourismLastUsedListing) {
		tourismLastUsedListing = ntourismLastUsedListing;
	}

	/**
	 * Identical in result to getTourismNextIndex further down; both step over K_TOURISM.
	 */
	public static int gettourismNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TOURISM.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int gettourismPresentIndex() {
		return tourism_index;
	}

	public static void settourismPresentIndex(int adv) {
		tourism_index = adv;
	}

	public static int gettourismCityTracker() {
		return tourismCityTracker;
	}

	public static void settourismCityTracker(int adv) {
		tourismCityTracker = adv;
	}

	/**
	 * Stored only. No index, tracker or keyword array is paired with this listing here.
	 */
	public static String getwasteLastUsedListing() {
		return wasteLastUsedListing;
	}

	public static void setwasteLastUsedListing(String nwasteLastUsedListing) {
		wasteLastUsedListing = nwasteLastUsedListing;
	}

	public static String gettrafficLastUsedListing() {
		return trafficLastUsedListing;
	}

	public static void settrafficLastUsedListing(String ntrafficLastUsedListing) {
		trafficLastUsedListing = ntrafficLastUsedListing;
	}

	/**
	 * K_TRAFFIC has 5 entries, so 4 wraps to 0.
	 */
	public static int gettrafficNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TRAFFIC.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int gettrafficPresentIndex() {
		return traffic_index;
	}

	public static void settrafficPresentIndex(int adv) {
		traffic_index = adv;
	}

	public static int gettrafficCityTracker() {
		return trafficCityTracker;
	}

	public static void settrafficCityTracker(int adv) {
		trafficCityTracker = adv;
	}

	/**
	 * Stored only, like the auto listing below; neither has an index or a tracker.
	 */
	private static String contractLastUsedListing;

	public static String getcontractLastUsedListing() {
		return contractLastUsedListing;
	}

	public static void setcontractLastUsedListing(String ncontractLastUsedListing) {
		contractLastUsedListing = ncontractLastUsedListing;
	}

	private static String autoLastUsedListing;

	public static String getautoLastUsedListing() {
		return autoLastUsedListing;
	}

	public static void setautoLastUsedListing(String nautoLastUsedListing) {
		autoLastUsedListing = nautoLastUsedListing;
	}

	private static String kidsLastUsedListing;

	public static String getkidsLastUsedListing() {
		return kidsLastUsedListing;
	}

	public static void setkidsLastUsedListing(String nkidsLastUsedListing) {
		kidsLastUsedListing = nkidsLastUsedListing;
	}

	/**
	 * K_KIDS has 11 entries, so 10 wraps to 0.
	 */
	public static int getkidsNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_KIDS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getkidsPresentIndex() {
		return kids_index;
	}

	public static void setkidsPresentIndex(int adv) {
		kids_index = adv;
	}

	// safety city

	private static String safetyLastUsedListing;

	public static String getsafetyLastUsedListing() {
		return safetyLastUsedListing;
	}

	public static void setsafetyLastUsedListing(String nsafetyLastUsedListing) {
		safetyLastUsedListing = nsafetyLastUsedListing;
	}

	/**
	 * K_SAFTEY has 8 entries, so 7 gives 0. K_INSPECTION holds the same eight words in the same
	 * order, so safety and inspection started at the same index rotate in step.
	 */
	public static int getsafetyNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_SAFTEY.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getsafetyPresentIndex() {
		return safety_index;
	}

	public static void setsafetyPresentIndex(int adv) {
		safety_index = adv;
	}

	// service

	private static String serviceLastUsedListing;

	public static String getserviceLastUsedListing() {
		return serviceLastUsedListing;
	}

	public static void setserviceLastUsedListing(String nserviceLastUsedListing) {
		serviceLastUsedListing = nserviceLastUsedListing;
	}

	/**
	 * Rotates over K_EVENTS, which has 12 entries with business and pharmacy twice, so 11 gives 0.
	 * The service landing page's tracker and ad type live in serviceTracker and serviceAdv, not in
	 * this section.
	 */
	public static int getserviceNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_EVENTS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getservicePresentIndex() {
		return service_index;
	}

	public static void setservicePresentIndex(int adv) {
		service_index = adv;
	}

	public static int getserviceCityTracker() {
		return serviceCityTracker;
	}

	public static void setserviceCityTracker(int adv) {
		serviceCityTracker = adv;
	}

	// feedback

	private static String feedbackLastUsedListing;

	public static String getfeedbackLastUsedListing() {
		return feedbackLastUsedListing;
	}

	public static void setfeedbackLastUsedListing(String nfeedbackLastUsedListing) {
		feedbackLastUsedListing = nfeedbackLastUsedListing;
	}

	/**
	 * K_FEEDBACK has 4 entries, so 3 wraps to 0.
	 */
	public static int getfeedbackNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_FEEDBACK.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getfeedbackPresentIndex() {
		return feedback_index;
	}

	public static void setfeedbackPresentIndex(int adv) {
		feedback_index = adv;
	}

	// green

	private static String greenLastUsedListing;

	public static String getgreenLastUsedListing() {
		return greenLastUsedListing;
	}

	public static void setgreenLastUsedListing(String ngreenLastUsedListing) {
		greenLastUsedListing = ngreenLastUsedListing;
	}

	/**
	 * K_GREEN has 4 entries, so 3 wraps to 0.
	 */
	public static int getgreenNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_GREEN.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getgreenPresentIndex() {
		return green_index;
	}

	public static void setgreenPresentIndex(int adv) {
		green_index = adv;
	}

	private static String tripsLastUsedListing;

	public static String gettripsLastUsedListing() {
		return tripsLastUsedListing;
	}

	public static void settripsLastUsedListing(String ntripsLastUsedListing) {
		tripsLastUsedListing = ntripsLastUsedListing;
	}

	/**
	 * K_TRIPS has 4 entries, so 3 wraps to 0.
	 */
	public static int gettripsNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TRIPS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int gettripsPresentIndex() {
		return trips_index;
	}

	public static void settripsPresentIndex(int adv) {
		trips_index = adv;
	}

	/**
	 * Steps through the 17 dining keywords: 16 gives 0 and 5 gives 6.
	 */
	public static int getDiningNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_DINING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static String getDiningLastUsedListing() {
		return diningUsedListing;
	}

	public static void setDiningLastUsedListing(String ndiningUsedListing) {
		diningUsedListing = ndiningUsedListing;
	}

	public static int getDiningPresentIndex() {
		return dining_index;
	}

	public static void setDiningPresentIndex(int adv) {
		dining_index = adv;
	}

	/**
	 * A top-listing slot stored apart from the dining last-used listing, so the two values can
	 * differ.
	 */
	public static String getDiningLastTopUsedListing() {
		return diningTopUsedListing;
	}

	public static void setDiningLastTopUsedListing(String ndiningUsedListing) {
		diningTopUsedListing = ndiningUsedListing;
	}

	/**
	 * Returns the raw field with no reset mapping, unlike getTourTracker.
	 */
	public static int getTourismTracker() {
		return tourismTracker;
	}

	public static void setTourismTracker(int adv) {
		tourismTracker = adv;
	}

	/**
	 * K_NIGHTLIFE has 11 entries, so 10 gives 0. The current night position itself is stored
	 * through setNightPresentIndex.
	 */
	public static int getNightLifeNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_NIGHTLIFE.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getnightCityTracker() {
		return nightCityTracker;
	}

	public static void setnightCityTracker(int adv) {
		nightCityTracker = adv;
	}

	private static String summerLastUsedListing;

	public static String getsummerLastUsedListing() {
		return summerLastUsedListing;
	}

	public static void setsummerLastUsedListing(String nsummerLastUsedListing) {
		summerLastUsedListing = nsummerLastUsedListing;
	}

	/**
	 * Wraps on K_JUICE_JOINTS (5 entries), so 4 gives 0.
	 */
	public static int getsummerNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_JUICE_JOINTS.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getsummerPresentIndex() {
		return summer_index;
	}

	public static void setsummerPresentIndex(int adv) {
		summer_index = adv;
	}

	public static int getsummerCityTracker() {
		return summerCityTracker;
	}

	public static void setsummerCityTracker(int adv) {
		summerCityTracker = adv;
	}

	private static String shippingLastUsedListing;

	public static String getshippingLastUsedListing() {
		return shippingLastUsedListing;
	}

	public static void setshippingLastUsedListing(String nshippingLastUsedListing) {
		shippingLastUsedListing = nshippingLastUsedListing;
	}

	public static int getshippingCityTracker() {
		return shippingCityTracker;
	}

	public static void setshippingCityTracker(int adv) {
		shippingCityTracker = adv;
	}

	/**
	 * K_SHIPPING has 6 entries, so 5 gives 0.
	 */
	public static int getshippingNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_SHIPPING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getshippingPresentIndex() {
		return shipping_index;
	}

	public static void setshippingPresentIndex(int adv) {
		shipping_index = adv;
	}

	/**
	 * Same computation as gettourismNextIndex; either can be used for K_TOURISM positions.
	 */
	public static int getTourismNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_TOURISM.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	/**
	 * Instance accessor, so it needs a Reporter object. The value is per object, so separate
	 * instances do not see each other's stored listing.
	 */
	public long getMoviesLastUsedListing() {
		return moviesLastUsedListing;
	}

	public void setMoviesLastUsedListing(long moviesLastUsedListing) {
		this.moviesLastUsedListing = moviesLastUsedListing;
	}

	public long getJuiceLastUsedListing() {
		return juiceLastUsedListing;
	}

	public void setJuiceLastUsedListing(long juiceLastUsedListing) {
		this.juiceLastUsedListing = juiceLastUsedListing;
	}

	public long getHotelsLastUsedListing() {
		return hotelsLastUsedListing;
	}

	public void setHotelsLastUsedListing(long hotelsLastUsedListing) {
		this.hotelsLastUsedListing = hotelsLastUsedListing;
	}

	public long getDealsLastUsedListing() {
		return dealsLastUsedListing;
	}

	public void setDealsLastUsedListing(long dealsLastUsedListing) {
		this.dealsLastUsedListing = dealsLastUsedListing;
	}

	public long getCoffeeLastUsedListing() {
		return coffeeLastUsedListing;
	}

	public void setCoffeeLastUsedListing(long coffeeLastUsedListing) {
		this.coffeeLastUsedListing = coffeeLastUsedListing;
	}

	public long getStreetLastUsedListing() {
		return streetLastUsedListing;
	}

	public void setStreetLastUsedListing(long streetLastUsedListing) {
		this.streetLastUsedListing = streetLastUsedListing;
	}

	public long getRestRoomLastUsedListing() {
		return restroomLastUsedListing;
	}

	public void setRestRoomLastUsedListing(long restroomLastUsedListing) {
		this.restroomLastUsedListing = restroomLastUsedListing;
	}

	public long getCraigsListLastUsedListing() {
		return craigsListLastUsedListing;
	}

	public void setCraigsListLastUsedListing(long craigsListLastUsedListing) {
		this.craigsListLastUsedListing = craigsListLastUsedListing;
	}

	public long getWifiLastUsedListing() {
		return wifiLastUsedListing;
	}

	public void setWifiLastUsedListing(long wifiLastUsedListing) {
		this.wifiLastUsedListing = wifiLastUsedListing;
	}

	public long getFreeLastUsedListing() {
		return freeLastUsedListing;
	}

	public void setFreeLastUsedListing(long freeLastUsedListing) {
		this.freeLastUsedListing = freeLastUsedListing;
	}

	/**
	 * Reads mycitygovUsedListing, the instance field whose name lacks Last.
	 */
	public long getMycitygovLastUsedListing() {
		return mycitygovUsedListing;
	}

	public void setMycitygovLastUsedListing(long mycitygovUsedListing) {
		this.mycitygovUsedListing = mycitygovUsedListing;
	}

	/**
	 * Static, unlike the long instance listings above, so every caller shares one beauty listing.
	 */
	public static String getBeautyLastUsedListing() {
		return beautyUsedListing;
	}

	public static void setBeautyLastUsedListing(String vbeautyUsedListing) {
		beautyUsedListing = vbeautyUsedListing;
	}

	public static int getBeautyPresentIndex() {
		return beauty_index;
	}

	public static void setBeautyPresentIndex(int adv) {
		beauty_index = adv;
	}

	public static int getNightPresentIndex() {
		return night_index;
	}

	public static void setNightPresentIndex(int adv) {
		night_index = adv;
	}

	/**
	 * K_BEAUTYSPA has 9 entries, so 8 gives 0. getbeautyListViewNextIndex computes the same
	 * result.
	 */
	public static int getBeautyNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_BEAUTYSPA.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getbeautyCityTracker() {
		return beautyCityTracker;
	}

	public static void setbeautyCityTracker(int adv) {
		beautyCityTracker = adv;
	}

	private static String addmyplaceLastUsedListing;

	public static String getaddmyplaceLastUsedListing() {
		return addmyplaceLastUsedListing;
	}

	public static void setaddmyplaceLastUsedListing(String naddmyplaceLastUsedListing) {
		addmyplaceLastUsedListing = naddmyplaceLastUsedListing;
	}

	/**
	 * K_MYPLACE has 4 entries, with restaurant twice, so 3 wraps to 0.
	 */
	public static int getaddmyplaceNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_MYPLACE.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getaddmyplacePresentIndex() {
		return addmyplace_index;
	}

	public static void setaddmyplacePresentIndex(int adv) {
		addmyplace_index = adv;
	}

	public static int getaddmyplaceCityTracker() {
		return addmyplaceCityTracker;
	}

	public static void setaddmyplaceCityTracker(int adv) {
		addmyplaceCityTracker = adv;
	}

	private static String allmenuLastUsedListing;

	public static String getallmenuLastUsedListing() {
		return allmenuLastUsedListing;
	}

	public static void setallmenuLastUsedListing(String nallmenuLastUsedListing) {
		allmenuLastUsedListing = nallmenuLastUsedListing;
	}

	/**
	 * Wraps on the length of K_DINING (17), so 16 gives 0.
	 */
	public static int getallmenuNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_DINING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getallmenuPresentIndex() {
		return allmenu_index;
	}

	public static void setallmenuPresentIndex(int adv) {
		allmenu_index = adv;
	}

	public static int getallmenuCityTracker() {
		return allmenuCityTracker;
	}

	public static void setallmenuCityTracker(int adv) {
		allmenuCityTracker = adv;
	}

	public static String getNightlifeLastUsedListing() {
		return nightlifeUsedListing;
	}

	public static void setNightlifeLastUsedListing(String nnightlifeUsedListing) {
		nightlifeUsedListing = nnightlifeUsedListing;
	}

	public static String getGeneralListLastUsedListing() {
		return generalListUsedListing;
	}

	public static void setGeneralListLastUsedListing(String ngeneralListUsedListing) {
		generalListUsedListing = ngeneralListUsedListing;
	}

	/**
	 * The getter and setter names put Top in different positions, but both use
	 * generalListTopUsedListing.
	 */
	public static String getGeneralTopListLastUsedListing() {
		return generalListTopUsedListing;
	}

	public static void setGeneralListTopLastUsedListing(String ngeneralListUsedListing) {
		generalListTopUsedListing = ngeneralListUsedListing;
	}

	public static String getConstantListLastUsedListing() {
		return constantListUsedListing;
	}

	public static void setConstantListLastUsedListing(String nconstantListUsedListing) {
		constantListUsedListing = nconstantListUsedListing;
	}

	public static String getJustReviewListLastUsedListing() {
		return justReviewListUsedListing;
	}

	public static void setjustReviewListLastUsedListing(String njustReviewListUsedListing) {
		justReviewListUsedListing = njustReviewListUsedListing;
	}

	public long getParkingLastUsedListing() {
		return parkingLastUsedListing;
	}

	/**
	 * Per-instance value; the setter name starts lowercase, unlike its getter.
	 */
	public void setparkingLastUsedListing(long parkingLastUsedListing) {
		this.parkingLastUsedListing = parkingLastUsedListing;
	}

	public long getEventsLastUsedListing() {
		return eventsLastUsedListing;
	}

	public void setEventsLastUsedListing(long eventsLastUsedListing) {
		this.eventsLastUsedListing = eventsLastUsedListing;
	}

	public long getThingsLastUsedListing() {
		return thingsLastUsedListing;
	}

	public void setThingsLastUsedListing(long thingsLastUsedListing) {
		this.thingsLastUsedListing = thingsLastUsedListing;
	}

	/**
	 * Stored as given with no reset mapping; Home is absent from the dispatch methods.
	 */
	public static int gethomeTracker() {
		return homeTracker;
	}

	public static void sethomeTracker(int adv) {
		homeTracker = adv;
	}

	public static int getHomePresentIndex() {
		return home_index;
	}

	public static void setHomePresentIndex(int adv) {
		home_index = adv;
	}

	/**
	 * Wraps on the length of K_DINING (17), so home rotates through the dining keywords: 16 gives
	 * 0.
	 */
	public static int getHomeNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_DINING.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static String gethomeLastUsedListing() {
		return homeLastUsedListing;
	}

	public static void sethomeLastUsedListing(String nhomeLastUsedListing) {
		homeLastUsedListing = nhomeLastUsedListing;
	}

	public static int getThingsToDoCityTracker() {
		return thingsToDoCityTracker;
	}

	public static void setThingsToDoCityTracker(int adv) {
		thingsToDoCityTracker = adv;
	}

	public static int getShoppingCityTracker() {
		return shoppingCityTracker;
	}

	public static void setShoppingCityTracker(int adv) {
		shoppingCityTracker = adv;
	}

	public static int getBankCityTracker() {
		return bankCityTracker;
	}

	public static void setBankCityTracker(int adv) {
		bankCityTracker = adv;
	}

	public static int getSafetyCityTracker() {
		return safetyCityTracker;
	}

	public static void setSafetyCityTracker(int adv) {
		safetyCityTracker = adv;
	}

	public static int getGreenCityTracker() {
		return greenCityTracker;
	}

	public static void setGreenCityTracker(int adv) {
		greenCityTracker = adv;
	}

	public static int getInspectionCityTracker() {
		return inspectionCityTracker;
	}

	public static void setInspectionCityTracker(int adv) {
		inspectionCityTracker = adv;
	}

	public static int getInspectionPresentIndex() {
		return res_inspection_index;
	}

	public static void setInspectionPresentIndex(int adv) {
		res_inspection_index = adv;
	}

	/**
	 * K_INSPECTION has 8 entries, so 7 gives 0.
	 */
	public static int getInspectionNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_INSPECTION.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static String getInspectionLastUsedListing() {
		return inspectionLastUsedListing;
	}

	public static void setInspectionLastUsedListing(String nbankLastUsedListing) {
		inspectionLastUsedListing = nbankLastUsedListing;
	}

	public static int getKidsCityTracker() {
		return kidsCityTracker;
	}

	public static void setKidsCityTracker(int adv) {
		kidsCityTracker = adv;
	}

	public static int getMailServiceCityTracker() {
		return mailServiceCityTracker;
	}

	public static void setMailServiceCityTracker(int adv) {
		mailServiceCityTracker = adv;
	}

	public static int getFavoriteCityTracker() {
		return favoriteCityTracker;
	}

	public static void setFavoriteCityTracker(int adv) {
		favoriteCityTracker = adv;
	}

	public static int getTripsCityTracker() {
		return tripsCityTracker;
	}

	public static void setTripsCityTracker(int adv) {
		tripsCityTracker = adv;
	}

	public static int getFeedbackCityTracker() {
		return feedbackCityTracker;
	}

	public static void setFeedbackCityTracker(int adv) {
		feedbackCityTracker = adv;
	}

	public static int getTourCityTracker() {
		return tourCityTracker;
	}

	public static void setTourCityTracker(int adv) {
		tourCityTracker = adv;
	}

	public static int getTimeSquareCityTracker() {
		return timeSquareCityTracker;
	}

	public static void setTimeSquareCityTracker(int adv) {
		timeSquareCityTracker = adv;
	}

	public static String getbeautyListViewLastUsedListing() {
		return beautyListViewLastUsedListing;
	}

	public static void setbeautyListViewLastUsedListing(String nbeautyListViewLastUsedListing) {
		beautyListViewLastUsedListing = nbeautyListViewLastUsedListing;
	}

	public static String getbeautytopListViewLastUsedListing() {
		return beautytopListViewLastUsedListing;
	}

	public static void setbeautytopListViewLastUsedListing(String nbeautytopListViewLastUsedListing) {
		beautytopListViewLastUsedListing = nbeautytopListViewLastUsedListing;
	}

	/**
	 * Same result as getBeautyNextIndex over the 9 entries of K_BEAUTYSPA, but the list view keeps
	 * its own index field.
	 */
	public static int getbeautyListViewNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_BEAUTYSPA.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getbeautyListViewCityTracker() {
		return beautyListViewCityTracker;
	}

	public static void setbeautyListViewCityTracker(int adv) {
		beautyListViewCityTracker = adv;
	}

	public static int getbeautyListViewPresentIndex() {
		return beautyListView_index;
	}

	public static void setbeautyListViewPresentIndex(int adv) {
		beautyListView_index = adv;
	}

	public static String getCarLastUsedListing() {
		return carLastUsedListing;
	}

	public static void setCarLastUsedListing(String nbeautyListViewLastUsedListing) {
		carLastUsedListing = nbeautyListViewLastUsedListing;
	}

	/**
	 * K_CARSERVICES has 7 entries, so 6 wraps to 0.
	 */
	public static int getCarNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_CARSERVICES.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int getCarCityTracker() {
		return carCityTracker;
	}

	public static void setCarCityTracker(int adv) {
		carCityTracker = adv;
	}

	public static int getCarPresentIndex() {
		return car_index;
	}

	public static void setCarPresentIndex(int adv) {
		car_index = adv;
	}

	private static String tripsPlaceLastUsedListing;

	public static String gettripsPlaceLastUsedListing() {
		return tripsPlaceLastUsedListing;
	}

	public static void settripsPlaceLastUsedListing(String ntripsPlaceLastUsedListing) {
		tripsPlaceLastUsedListing = ntripsPlaceLastUsedListing;
	}

	/**
	 * Wraps on the length of K_THINGS_TO_DO (12), so 11 gives 0, and trip places share the
	 * things-to-do keywords.
	 */
	public static int gettripsPlaceNextIndex(int p_index) {
		int index = p_index;
		if ((index + 1) == Reporter.K_THINGS_TO_DO.length) {
			index = 0;
		} else {
			index = index + 1;
		}

		return index;
	}

	public static int gettripsPlacePresentIndex() {
		return tripsPlace_index;
	}

	public static void settripsPlacePresentIndex(int adv) {
		tripsPlace_index = adv;
	}

	/**
	 * A plain stored counter like the other city trackers, with no reset mapping.
	 */
	public static int gettripsPlaceCityTracker() {
		return tripsPlaceCityTracker;
	}

	public static void settripsPlaceCityTracker(int adv) {
		tripsPlaceCityTracker = adv;
	}
}
