/*
 * Keeps search results, listings, favourites and other row lists in static fields, so separate
 * screens can pass data to each other through any GetResult instance. Each list holds rows as
 * string-keyed maps. Setters store the caller's list reference and getters return that same
 * object, so a change made on either side is seen everywhere. A few members are per-instance
 * instead and are only visible through the instance that set them. getsubtile and getDesc work as
 * a pair over the shared getlist, and getDistanceList sorts the stored distances before returning
 * them.
 */
package com.ralrevel;

import com.joelapenna.foursquare.types.Venue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GetResult {
	
	/**
	 * Static, so every GetResult instance reads and writes the same value; it stays null until
	 * setVenueId is called.
	 */
	public static String venueId;
	/**
	 * Each row is a map from column name to string value; the initial empty lists mean getters
	 * never return null unless a setter was passed null.
	 */
	public static ArrayList<HashMap<String, String>>searchResultList  = new ArrayList<HashMap<String, String>>();			
	public static ArrayList<HashMap<String, String>>trafficCamMapForWeblist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>trafficCamWeblist=new ArrayList<HashMap<String, String>>(); 
	
	public static ArrayList<HashMap<String, String>>namelist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>oldlist=new ArrayList<HashMap<String, String>>(); 
	
	public static ArrayList<HashMap<String, String>>getlist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>getappartmainlist=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>newlist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>neighborlist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>salelist=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>hotelList=new ArrayList<HashMap<String, String>>(); 
	public static ArrayList<HashMap<String, String>>records_by_location_id=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>traffic_fav=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>cragCityList=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>citysearch_all=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>citysearch_only_true=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>listforyoumaylike=new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>>editorial=new ArrayList<HashMap<String, String>>();
	
	public static ArrayList<HashMap<String, String>>reviews=new ArrayList<HashMap<String, String>>();
	
	/**
	 * Stored unsorted; getDistanceList sorts it ascending in place on each read.
	 */
	public static ArrayList<Double>arrange_distance=new ArrayList<Double>();
	
	public static HashMap<String, String> checkin_detailsfor_city = new HashMap<String, String>();
	
	/**
	 * Static state behind instance accessors, so setFlag on one instance changes getFlag for all
	 * of them.
	 */
	public static boolean flag;
	
	public void setFlag(boolean flag)
	{
		 GetResult.flag = flag;
	}
	
	public boolean getFlag()
	{
		return flag;
	}
	
	/**
	 * Turns rows whose "title" holds "main:sub" into new rows with "main" and "sub" keys. It also
	 * records mylist as the shared getlist, so getDesc can later look up the same rows by
	 * position. For example, title "Rent:Price=100" gives main "Rent" and sub "Price:100".
	 */
	public ArrayList<HashMap<String, String>> getsubtile(ArrayList<HashMap<String, String>> mylist)
	{
		String [] temp;
		String res;
		ArrayList<HashMap<String, String>> newlist=new ArrayList<HashMap<String,String>>();
		// Replaces the shared getlist before the loop, so it changes even if the loop later
		// throws.
		getlist=mylist;
		for(int count=0;count<mylist.size();count++)
		{
			HashMap<String, String> map=new HashMap<String,String>();
			// Every row needs a "title" containing a colon followed by text. A title such as
			// "Rent:" splits to a single element, because trailing empty strings are dropped, and
			// temp[1] then throws; in "A:B:C" only "B" is kept.
			temp=mylist.get(count).get("title").split("\\:");
			// Any "=" in the second part becomes ":", which lets a sub-title carry a colon that
			// would otherwise have been split off.
			res = temp[1].replace("=", ":");
			map.put("main",temp[0]);
			map.put("sub",res);
			
			newlist.add(map);
		}
		
		return newlist;
	}
	
	public void setSearchResultList(ArrayList<HashMap<String, String>> lists)	  
	{
		searchResultList = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getSearchResultList()
	{
		return searchResultList;
	}
	
	public void setTrafficWebCamList(ArrayList<HashMap<String, String>> lists)	  
	{
		trafficCamWeblist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getTrafficWebCamList()
	{
		return trafficCamWeblist;
	}
	
	public void setTrafficMapForWebCamList(ArrayList<HashMap<String, String>> lists)	  
	{
		trafficCamMapForWeblist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getTrafficMapForWebCamList()
	{
		return trafficCamMapForWeblist;
	} 
	
	public void setHotelList(ArrayList<HashMap<String, String>> lists)	  
	{
		hotelList = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getHotelList()
	{
		return hotelList;
	} 	
	
	public void setNameList(ArrayList<HashMap<String, String>> lists)	  
	{
		namelist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getNameList()
	{
		return namelist;
	} 
	
	public void setList(ArrayList<HashMap<String, String>> lists)	  
	{
		getlist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getList()
	{
		return getlist;
	} 	
	
	
	public void setNeighborList(ArrayList<HashMap<String, String>> lists)	  
	{
		neighborlist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getNeighborList()
	{
		return neighborlist;
	} 	
	
	public void setSaleList(ArrayList<HashMap<String, String>> lists)	  
	{
		salelist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getSaleList()
	{
		return salelist;
	} 	
	
	
	public void setOldList(ArrayList<HashMap<String, String>> lists)	  
	{
		oldlist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getOldList()
	{
		return oldlist;
	} 	
	
	
	public void setAppartMainList(ArrayList<HashMap<String, String>> lists)	  
	{
		getappartmainlist = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getAppartMainList()
	{
		return getappartmainlist;
	} 	
	 
	/**
	 * Treats id as a decimal position into the shared getlist, which getsubtile or setList filled.
	 * A non-numeric id throws NumberFormatException, and an out-of-range one throws
	 * IndexOutOfBoundsException.
	 */
	public String getDesc(String id)
	{
		int idn=Integer.parseInt(id);
		
		
		return getlist.get(idn).get("desc");
	}

	/**
	 * Instance field, unlike most state here, so it is only visible through the same GetResult
	 * object.
	 */
	boolean gotFromFav = false;
	
	public void setviewFromFav(boolean flag)
	{
		gotFromFav = flag;
	}
	
	public boolean getviewFromFav()
	{
		return gotFromFav;
	}
	
	public void setCheckInDetailsForCity(HashMap<String, String> details_fname)
	{
		checkin_detailsfor_city = details_fname;
	}
	
	public HashMap<String, String> getCheckInDetailsForCity()
	{
		return checkin_detailsfor_city;
		
	}
	
	public ArrayList<HashMap<String, String>> getTrafficFav()
	{
		return traffic_fav;
		
	}
	
	public void setTrafficFav(ArrayList<HashMap<String, String>> fav_list)
	{
		traffic_fav = fav_list;
	}
	
	public String getVenueId()
	{
		return venueId;
	}
	
	public void setVenueId(String venue_id)
	{
		venueId = venue_id;
	} 
	
	/**
	 * Also per-instance: a new GetResult starts with an empty venue list.
	 */
	public List<Venue> venuList=new ArrayList<Venue>();
	
	public void setVenue(List<Venue> venu)
	{
		 venuList = venu;
	}
	
	public List<Venue> getVenue()
	{
		return venuList;
	}
	
	public void setCragCityList(ArrayList<HashMap<String, String>> lists)	  
	{
		cragCityList = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getCragCityList()
	{
		return cragCityList;
	} 		
	
	public void setRecordsByLocationId(ArrayList<HashMap<String, String>> lists)	  
	{
		records_by_location_id = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getRecordsByLocationId()
	{
		return records_by_location_id;
	}		
	
	public void setCitySearchAllList(ArrayList<HashMap<String, String>> lists)	  
	{
		citysearch_all = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getCitySearchAllList()
	{
		return citysearch_all;
	}		
	
	public void setCitySearchOnlyTrueList(ArrayList<HashMap<String, String>> lists)	  
	{
		citysearch_only_true = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getCitySearchOnlyTrueList()
	{
		return citysearch_only_true;
	}		
	
	public void setForyoumaylikeList(ArrayList<HashMap<String, String>> lists)	  
	{
		listforyoumaylike = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getForyoumaylikeList()
	{
		return listforyoumaylike;
	}		
	
	public void setEditorial(ArrayList<HashMap<String, String>> lists)	  
	{
		editorial = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getEditorial()
	{
		return editorial;
	}

	public void setReview(ArrayList<HashMap<String, String>> lists)
	{
		reviews = lists;
	} 
	
	public ArrayList<HashMap<String, String>> getReview()
	{
		return reviews;
	}
	
	/**
	 * Private statics are reached only through the accessors below, but they are still shared by
	 * all instances.
	 */
	private static ArrayList<HashMap<String, String>> serviceList_=new ArrayList<HashMap<String, String>>();
	private static ArrayList<HashMap<String, String>> cityDetailList_=new ArrayList<HashMap<String, String>>();
	
	
	public void setServiceList(ArrayList<HashMap<String, String>> serviceList)
	{
		serviceList_ = serviceList;
		
	} 
	
	public ArrayList<HashMap<String, String>> getServiceList()
	{
		return serviceList_;
	}
	
	/**
	 * Despite the parameter name, the list is stored as the city detail list.
	 */
	public void setCityDetailList(ArrayList<HashMap<String, String>> serviceList)
	{
		cityDetailList_ = serviceList;
		
	}
	
	public ArrayList<HashMap<String, String>> getCityDetailList()
	{
		return cityDetailList_;
	}
	
	public void setDistanceList(ArrayList<Double> lists)
	{
		arrange_distance=lists;
		
	} 
	
	/**
	 * Sorts the stored list itself in ascending order of Double values. Because setDistanceList
	 * keeps the caller's reference, the caller's list is reordered too. A null element makes the
	 * sort throw NullPointerException.
	 */
	public ArrayList<Double> getDistanceList()
	{
		Collections.sort(arrange_distance);
		return arrange_distance;
	}

}
