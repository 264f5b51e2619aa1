// Stand-in for the Baidu map SDK: the result of an address-to-position (geocode) search. No
// geocoder runs here, so no result carries a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	public LatLng getLocation() {
		return null;
	}
}
