/*
 * Orders saved quiz list entries by download count, most downloaded first, reading the count from
 * each entry's JSON value.
 */
package com.brivavia;

import java.util.Comparator;
import java.util.Map;

import org.json.JSONObject;

// sort quizzes by downloads
class DownloadsComparator implements Comparator<Object>{
	final BrowseLibraryActivity activity;
	
	
	DownloadsComparator(BrowseLibraryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Parses the "downloads" string of both JSON values as ints. For example, 12 against 5 returns
	 * -1 so 12 comes first, and equal counts return 0.
	 */
	public int compareByDownloads(Map.Entry<String,String> currItem, Map.Entry<String,String> quizItem){
		int orderBefore = 0;
		
		try{
			JSONObject currJson = new JSONObject(currItem.getValue());				
			int currDownloads = Integer.parseInt(currJson.getString("downloads"));
			
			JSONObject quizItemJson = new JSONObject(quizItem.getValue());
			int quizItemDownloads = Integer.parseInt(quizItemJson.getString("downloads"));
			
			if(currDownloads > quizItemDownloads){
				return -1;
			}
			else if(currDownloads < quizItemDownloads){
				return 1;
			}
		}
		catch(Exception e){
			
		}
		// Any parse failure, such as bad JSON, a missing key or a non-numeric count, falls through
		// to here and treats the pair as equal.
		return orderBefore;
	}

	@Override
	public int compare(Object currItem, Object quizItem) {
		// The casts run before compareByDownloads enters its try, so an element that is not a
		// Map.Entry throws ClassCastException to the sorter.
		return compareByDownloads((Map.Entry<String,String>) currItem, (Map.Entry<String,String>) quizItem);
	}
}
