// Stand-in for the Baidu map SDK: the result of a position-to-address (reverse geocode) search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
