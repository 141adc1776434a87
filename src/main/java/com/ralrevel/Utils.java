/*
 * Holds the app-wide constants and a few small helpers. The constants are the service URLs that
 * callers append a server (table) name or keyword to, the server table names, the key lists the
 * JSON parsers read for each service, day and month names, and parallel arrays of icons, keys and
 * titles for the home grid and each landing page. Index i of a page's ICON, URL and TITLS arrays
 * describes the same row, so the three must keep the same length and order; HOME_ICON and
 * HOME_LABELS each hold 43 entries. The helpers report whether a network is connected, read the
 * saved location from preferences with a Las Vegas default, and read a stream into text.
 */
package com.ralrevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Constants of the Las Vegas guide: the service URLs, the server (table) names, the JSON keys the parsers read,
 * the icon sets of the landing pages, and the few helpers every screen calls.
 */
public class Utils {

	/**
	 * These are compile-time constants, so Java copies their values into every class that reads
	 * them, and those classes must be rebuilt when one of them changes.
	 */
	public static final boolean DEBUG_MODE = false;
	public static final boolean DEBUG_ERRORS = false;

	public static final int GENERAL_LIMIT = 15;

	/**
	 * The default location is kept as text because preferences store the point as strings.
	 * gPSArrayForNYCOnly compares against the same numbers written as literals, so a change here
	 * must also be made there.
	 */
	public static final String LAS_VEGAS_LAT = "36.142311";
	public static final String LAS_VEGAS_LON = "-115.174027";

	// ------------------------------ services ------------------------------
	public static final String JSONURL = "http://appserver.example/CityGuide_LasVegas/getlist.php?server=";
	/**
	 * Each service URL ends in a query parameter with an empty value, and the caller appends the
	 * value directly; for example, SHOWS_URL + SHOWS asks for the shows table.
	 */
	public static final String SHOWS_URL = "http://appserver.example/CityGuide_LasVegas/getshows.php?server=";
	public static final String AIRPORTURL = "http://appserver.example/CityGuide_LasVegas/getairports.php?server=";
	public static final String JSONSEARCHURL = "http://appserver.example/CityGuide_LasVegas/search.php?keyword=";
	/**
	 * This URL ends at the question mark, so the caller adds the whole name=value parameters
	 * itself.
	 */
	public static final String TRANSIT_STOP_DETAIL = "http://dev.stopfinder.example/los_vegas_transit/getstopdetail.php?";
	/**
	 * The city for the listing query, with its space written as '+', which is the form encoding of
	 * a space in a query string.
	 */
	public static final String CS_CITY_STRING = "las+vegas,nv";

	/**
	 * The city name in this URL is percent-encoded. The five URLs that follow are bare site roots
	 * with no path.
	 */
	public static final String WEATHERURL = "http://portal-one.example/HTML5/Android/Weather/index.php?city=las%20vegas";
	public static final String NDTVURL = "http://www.ndtv.com";
	public static final String IBNLIVEURL = "http://www.ibnlive.com";
	public static final String TOIURL = "http://timesofindia.indiatimes.com";
	public static final String ONEINDIAURL = "http://www.oneindia.in";
	public static final String HINDUURL = "http://www.thehindu.com";

	// ------------------------------ servers (tables) ------------------------------
	public static final String COFFEE = "Las_Vegas_Coffee";
	/**
	 * These are the values passed as server= to the list services. THINGS_URL reuses ATTRACTION
	 * and BEACHES, so renaming either of them also changes that landing page.
	 */
	public static final String BANK = "Las_Vegas_Bank";
	public static final String ATM = "Las_Vegas_ATM";
	public static final String BAKERIES = "Las_Vegas_Bakeries";
	public static final String ICE_CREAME = "Las_Vegas_Ice_Cream";
	public static final String ART = "Las_Vegas_Art_Galleries";
	public static final String SITESEEING = "Las_Vegas_Sight_Seeing";
	public static final String SHOWS = "Las_Vegas_Shows";
	public static final String PARKINGNEW = "Las_Vegas_Parking";
	public static final String BEACHES = "Las_Vegas_Beaches";
	public static final String RESTROOM = "Las_Vegas_Restroom";
	public static final String HEALTH_CLUB = "Las_Vegas_Health_Club";
	public static final String DOGPARKS = "Las_Vegas_Dog_Parks";
	public static final String GROCERY = "Las_Vegas_Grocery";
	public static final String ATTRACTION = "Las_Vegas_Attractions";
	public static final String STRIP = "Las_Vegas_Hotels_Strip";
	public static final String OFFSTRIP = "Las_Vegas_Hotels_Off_Strip";
	public static final String DOWNTOWN = "Las_Vegas_Hotels_Downtown";
	public static final String GREATERLAS = "Las_Vegas_Hotels_Greater";
	public static final String RECREATIONAL = "Las_Vegas_RV_Parks";
	public static final String AIRPORT = "Las_Vegas_Airport";
	public static final String AIRPORT_AIRLINES = "Las_Vegas_Airport_Airlines";
	public static final String AIRPORT_FOOD_SHOPPING = "Las_Vegas_Airport_Food_Shopping";
	public static final String AIRPORT_HOTELS = "Las_Vegas_Airport_Hotels";
	public static final String AIRPORT_TAXI = "Las_Vegas_Airport_Taxi";
	public static final String AIRPORT_RENTAL = "Las_Vegas_Airport_Car_Rental";
	public static final String AIRPORT_PARKING = "Las_Vegas_Airport_Parking";

	// ------------------------------ keys of the JSON services ------------------------------
	public static final String[] GENERALTAG = { "id", "Name", "Address", "Hint_Address", "City", "State", "Zipcode",
			"ZipCode", "Phone", "Latitude", "Longitude", "Distance", "Area", "PriceRange" };
	/**
	 * JSON keys are case-sensitive. This set reads Id and lowercase distance and has neither
	 * ZipCode nor PriceRange, unlike GENERALTAG, which lists both the Zipcode and ZipCode
	 * spellings.
	 */
	public static final String[] GENERALBEACH = { "Id", "Name", "Address", "Hint_Address", "City", "State", "Zipcode",
			"Phone", "Latitude", "Longitude", "distance", "Area" };
	/**
	 * Parking rows carry one coords value and two generic columns instead of separate Latitude and
	 * Longitude keys.
	 */
	public static final String[] PARKINGTAG = { "id", "address", "coords", "col1", "col2" };
	/**
	 * These are GENERALBEACH's first ten keys plus Area and PriceRange, with no distance key.
	 */
	public static final String[] SHOWSTAG = { "Id", "Name", "Address", "Hint_Address", "City", "State", "Zipcode",
			"Phone", "Latitude", "Longitude", "Area", "PriceRange" };
	/**
	 * The three airport key sets differ only in which of Terminal, Category, Hour and Location
	 * they include. All three share id, Name, Phone, Website, City, Latitude and Longitude.
	 */
	public static final String[] GENERALTAGJSON_FORAIRLIST = { "id", "Name", "Terminal", "Category", "Hour",
			"Location", "Phone", "Website", "City", "Latitude", "Longitude" };
	public static final String[] GENERALTAGJSON_FORAIRHOTEL = { "id", "Name", "Category", "Location", "Phone",
			"Website", "City", "Latitude", "Longitude" };
	public static final String[] GENERALTAGJSON_FORAIRHOTELLIST = { "id", "Name", "Location", "Hour", "Phone",
			"Website", "City", "Latitude", "Longitude" };

	/**
	 * Index 0 is Sunday, so a java.util.Calendar DAY_OF_WEEK value, where SUNDAY is 1, needs 1
	 * subtracted; for example, TUESDAY (3) gives strDays[2].
	 */
	public static final String[] strDays = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };
	/**
	 * Index 0 is January, which matches Calendar.MONTH because that field already counts from 0.
	 */
	public static final String[] strMonths = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	// ------------------------------ home grid, in Index's case order ------------------------------
	public static final int[] HOME_ICON = { R.drawable.home_mystuff, R.drawable.home_tourism, R.drawable.home_dining,
			R.drawable.home_nightlife, R.drawable.home_stay, R.drawable.home_coffee, R.drawable.home_things_to_do,
			R.drawable.home_wifi, R.drawable.home_poker, R.drawable.home_transit, R.drawable.home_family,
			R.drawable.home_movies, R.drawable.home_wedding, R.drawable.home_sight_seeing, R.drawable.home_casino,
			R.drawable.home_traffic, R.drawable.home_shopping, R.drawable.home_laundromats, R.drawable.home_events,
			R.drawable.home_drycleaners, R.drawable.home_craigslist, R.drawable.home_weather, R.drawable.home_news,
			R.drawable.home_parking, R.drawable.home_hospitals, R.drawable.home_pharmacy, R.drawable.home_airports,
			R.drawable.home_kids, R.drawable.home_banks, R.drawable.home_fitness, R.drawable.home_art_galleries,
			R.drawable.home_free, R.drawable.home_museums, R.drawable.home_safety, R.drawable.home_amusement,
			R.drawable.home_jobs, R.drawable.home_carservices, R.drawable.home_golf_courses, R.drawable.home_shows,
			R.drawable.home_quickbites, R.drawable.home_florists, R.drawable.home_wiki, R.drawable.home_apartments };
	// the word under each tile
	public static final String[] HOME_LABELS = { "My Stuff", "Tourism", "Dining", "Nightlife", "Stay", "Coffee",
			"Things To Do", "WiFi", "Poker", "Transit", "Family", "Movies", "Wedding", "Sight Seeing", "Casino",
			"Traffic", "Shopping", "Laundromats", "Events", "Dry Cleaners", "Craigslist", "Weather", "News",
			"Parking", "Hospitals", "Pharmacies", "Airports", "Kids", "Banks", "Fitness", "Art Galleries", "Free",
			"Museums", "Safety", "Amusement", "Jobs", "Car Services", "Golf Courses", "Shows", "Quick Bites",
			"Florists", "Wiki", "Apartments" };

	// ------------------------------ landing pages ------------------------------
	// a row shows its label; its title heads the screen it opens
	public static final int[] TOURS_ICON = { R.drawable.hello_lasvegas, R.drawable.itineraries, R.drawable.tours };
	/**
	 * These are keys for the three tour rows, not table names. The row at index i shows
	 * TOURS_ICON[i] and TOURS_LABELS[i].
	 */
	public static final String[] TOURS_URL = { "hello_vegas", "itineraries", "tours" };
	public static final String[] TOURS_TITLS = { "Hello Vegas", "Itineraries", "Tours" };
	/**
	 * LABELS is the same array object as TITLS, not a copy, so writing an element through either
	 * name changes both. Every landing page below repeats this aliasing.
	 */
	public static final String[] TOURS_LABELS = TOURS_TITLS;

	/**
	 * There are five dining rows, and the price row reuses the night_by_price icon that the
	 * nightlife page also shows.
	 */
	public static final int[] DINING_LANDING_ICONS = { R.drawable.dining_near_by, R.drawable.dining_by_cuisine,
			R.drawable.dining_by_food_type, R.drawable.night_by_price, R.drawable.dining_open_table };
	/**
	 * Dining keys are page names such as Dining_Nearby, not Las_Vegas_ table names like most
	 * entries of THINGS_URL and SHOPPING_URL.
	 */
	public static final String[] DINING_URL = { "Dining_Nearby", "Dining_Cuisine", "Dining_FoodType",
			"Dining_PriceRange", "Dining_ReserveTable" };
	public static final String[] DINING_TITLS = { "Nearby", "By Cuisine", "By Food Type", "By Price Range",
			"Reserve a Table" };
	public static final String[] DINING_LABELS = DINING_TITLS;

	/**
	 * There are six nightlife rows, and the last one shares its icon with the dining price row.
	 */
	public static final int[] NIGHTLIFE_LANDING_ICONS = { R.drawable.nearby, R.drawable.night_bars,
			R.drawable.night_dancing, R.drawable.night_music, R.drawable.night_others, R.drawable.night_by_price };
	public static final String[] NIGHTLIFE_URL = { "NightLife_Nearby", "NightLife_Bars", "NightLife_Dancing",
			"NightLife_Music", "NightLife_Others", "NightLife_Price" };
	public static final String[] NIGHTLIFE_TITLS = { "Nearby", "Bars", "Dancing", "Live Music", "Others",
			"By Price Range" };
	public static final String[] NIGHTLIFE_LABELS = NIGHTLIFE_TITLS;

	public static final int[] THINGS_LANDING_ICONS = { R.drawable.thingstodo_attractions,
			R.drawable.thingstodo_outdoor, R.drawable.thingstodo_bowling, R.drawable.thingstodo_libraries,
			R.drawable.thingstodo_parks, R.drawable.thingstodo_swimmingpools, R.drawable.thingstodo_recreation };
	/**
	 * This array mixes the ATTRACTION and BEACHES constants with literal table names. The last row
	 * is titled Zoos & Aquariums and sits under the recreation icon.
	 */
	public static final String[] THINGS_URL = { ATTRACTION, BEACHES, "Las_Vegas_Recreation_Bowling",
			"Las_Vegas_Libraries", "Las_Vegas_Parks", "Las_Vegas_Recreation_Swimming_Pools",
			"Las_Vegas_Zoos_N_Aquariums" };
	public static final String[] THINGS_TITLS = { "Attractions", "Beaches", "Bowling", "Libraries", "Parks",
			"Swimming Pools", "Zoos & Aquariums" };
	public static final String[] THINGS_LABELS = THINGS_TITLS;

	public static final int[] TRANSIT_ICON = { R.drawable.transit_monorail, R.drawable.transit_monorailmap,
			R.drawable.transit_airportshuttles, R.drawable.transit_maps, R.drawable.taxis };
	/**
	 * Transit keys are screen names, not Las_Vegas_ tables. The last row, Taxis, uses the plain
	 * taxis icon rather than a transit_ one.
	 */
	public static final String[] TRANSIT_URL = { "Mono_Rail", "Mono_Map", "Airport_Shuttles", "Rental_Cars", "Taxis" };
	public static final String[] TRANSIT_TITLS = { "Monorail", "Monorail Map", "Airport Shuttles", "Rental Cars",
			"Taxis" };
	public static final String[] TRANSIT_LABELS = TRANSIT_TITLS;

	/**
	 * There are fifteen shopping rows, and the icon, table and title arrays must stay in step; for
	 * example, index 6 is the Drugstores table under the convenience icon.
	 */
	public static final int[] SHOPPING_ICON = { R.drawable.shopping_shopping, R.drawable.shopping_antiques,
			R.drawable.shopping_bookstores, R.drawable.shopping_fashionstores, R.drawable.shopping_computerstores,
			R.drawable.shopping_departmentalstores, R.drawable.shopping_convenience, R.drawable.shopping_gifs,
			R.drawable.shopping_florists, R.drawable.shopping_garden, R.drawable.shopping_jewelleries,
			R.drawable.shopping_mobilestores, R.drawable.shopping_outlet_stores, R.drawable.shopping_electronics,
			R.drawable.shopping_toystores };
	public static final String[] SHOPPING_URL = { "Las_Vegas_Shopping_Centers", "Las_Vegas_Shopping_Antiques",
			"Las_Vegas_Shopping_Books", "Las_Vegas_Shopping_Clothing", "Las_Vegas_Shopping_Computers_N_Office",
			"Las_Vegas_Shopping_Department_Stores", "Las_Vegas_Shopping_Drugstores",
			"Las_Vegas_Shopping_Eyewear_N_Opticians", "Las_Vegas_Shopping_Florist",
			"Las_Vegas_Shopping_Furniture_Stores", "Las_Vegas_Shopping_Jewelry", "Las_Vegas_Shopping_Mobile_Phones",
			"Las_Vegas_Shopping_Outlet_Stores", "Las_Vegas_Shopping_Photography_Stores",
			"Las_Vegas_Shopping_Shoe_Stores" };
	/**
	 * The titles and labels of this page are named SHOPING_, while its icons and tables are named
	 * SHOPPING_, so a search for one spelling misses the other.
	 */
	public static final String[] SHOPING_TITLS = { "Shopping Centers", "Antiques", "Books", "Clothing",
			"Computers & Office", "Department Stores", "Drugstores", "Eyewear & Opticians", "Florists",
			"Furniture", "Jewelry", "Mobile Phones", "Outlet Stores", "Photography", "Shoes" };
	public static final String[] SHOPING_LABELS = SHOPING_TITLS;

	/**
	 * AIRPORT_URL holds short keys such as Airport_Taxis, while the AIRPORT_ server constants
	 * above use Las_Vegas_Airport_ names, so the two sets are separate strings.
	 */
	public static final int[] AIRPORT_ICON = { R.drawable.airport_airport, R.drawable.airport_airlines,
			R.drawable.airport_food_shopping, R.drawable.airport_hotels, R.drawable.airport_taxis,
			R.drawable.airport_car_rentals, R.drawable.airport_parking };
	public static final String[] AIRPORT_URL = { "Airport", "Airport_Airlines", "Airport_Food_and_Shopping",
			"Airport_Hotels", "Airport_Taxis", "Airport_Car_Rentals", "Airport_Parking" };
	public static final String[] AIRPORT_TITLS = { "Airport", "Airlines", "Food & Shopping", "Hotels", "Taxis",
			"Car Rentals", "Parking" };
	public static final String[] AIRPORT_LABELS = AIRPORT_TITLS;

	/**
	 * The Outdoors row uses Las_Vegas_Parks, the same table as the Parks row of THINGS_URL. The
	 * Entertainment row points at a table with an Extra_ prefix.
	 */
	public static final int[] KIDS_ICON = { R.drawable.kids_camsps, R.drawable.kids_entertainment,
			R.drawable.kids_indoors, R.drawable.kids_outdoors, R.drawable.kids_restaurants, R.drawable.kids_stores };
	public static final String[] KIDS_URL = { "Las_Vegas_Kids_Camps", "Extra_Las_Vegas_Family_Activities",
			"Las_Vegas_Amusement_Places", "Las_Vegas_Parks", "Las_Vegas_Kids_Restaurants", "Las_Vegas_Kids_Stores" };
	public static final String[] KIDS_TITLS = { "Camps", "Entertainment", "Indoors", "Outdoors", "Restaurants",
			"Stores" };
	public static final String[] KIDS_LABELS = KIDS_TITLS;

	/**
	 * Only the police row names a Las_Vegas_ table; the other two rows are page keys.
	 */
	public static final int[] SAFETY_ICON = { R.drawable.safety_safety_tips, R.drawable.safety_helplines,
			R.drawable.safety_police_stations };
	public static final String[] SAFETY_URL = { "safetytips", "helplines", "Las_Vegas_Police_Stations" };
	public static final String[] SAFETY_TITLS = { "Safety Tips", "Help Lines", "Police Stations" };
	public static final String[] SAFETY_LABELS = SAFETY_TITLS;

	/**
	 * There are four feedback rows, all keyed by page names rather than tables.
	 */
	public static final int[] FEEDBACK_ICON = { R.drawable.feedback_about, R.drawable.feedback_tell,
			R.drawable.feedback_follow, R.drawable.feedback_talk };
	public static final String[] FEEDBACK_URL = { "about_us", "tell_a_frd", "follow_us", "talk_us" };
	public static final String[] FEEDBACK_TITLS = { "About Us", "Tell a Friend", "Follow Us", "Talk to Us" };
	public static final String[] FEEDBACK_LABELS = FEEDBACK_TITLS;

	// ------------------------------ helpers ------------------------------
	public static boolean isDataConnected(Context context) {
		// The platform requires the ACCESS_NETWORK_STATE permission for this query.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This value is null when no network is active, for example in flight mode, and the next
		// line turns that into false. A network that exists but is still connecting also gives
		// false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The chosen location as {lat, lon}; Las Vegas when none is set. */
	public static String[] gPSArray(SharedPreferences prefs) {
		// Reads the lat and long strings saved in preferences. Each missing key falls back to its
		// own default, so a saved lat without a saved long pairs with the default longitude.
		return new String[] { prefs.getString("lat", LAS_VEGAS_LAT), prefs.getString("long", LAS_VEGAS_LON) };
	}

	/** The chosen location when it lies in the Las Vegas area, else the city centre. */
	public static String[] gPSArrayForNYCOnly(SharedPreferences prefs) {
		// Keeps the saved point only when both coordinates are within one degree of the centre.
		// For example, 36.5, -115.0 differs by 0.36 and 0.17 and is kept, while a latitude of 40.7
		// differs by 4.56 and gives the centre.
		String[] gps = gPSArray(prefs);
		try {
			// Adding 115.174027 to the longitude gives its difference from the negative centre
			// longitude. Text that does not parse as a number skips the return and falls through
			// to the centre.
			if (Math.abs(Double.parseDouble(gps[0]) - 36.142311) < 1
					&& Math.abs(Double.parseDouble(gps[1]) + 115.174027) < 1)
				return gps;
		} catch (NumberFormatException e) {
		}
		// A new array of the defaults, returned both for points outside the box and for
		// unparseable text.
		return new String[] { LAS_VEGAS_LAT, LAS_VEGAS_LON };
	}

	/**
	 * Returns true for null, empty and whitespace-only text; for example, two spaces count as
	 * blank, while a letter with spaces around it does not.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The stream's text; a read that fails partway throws rather than pass on a cut-off text. */
	public static String convertStreamToString(InputStream is) throws IOException {
		// Decodes with the platform's default charset. readLine strips each line ending, whether
		// it is a newline, a carriage return or both.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			// A newline is appended after every line, including the last. Two lines a and b
			// therefore come back as a, newline, b, newline even when the stream had no final
			// break, and an empty stream gives an empty string.
			while ((line = reader.readLine()) != null)
				sb.append(line).append("\n");
		} catch (IOException e) {
			// The stack trace is printed before the exception is rethrown, and the finally block
			// still closes the stream.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// The caller's stream is closed after both success and failure. An error while
				// closing is only printed, so it never replaces the result or the read error.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
