/*
 * Comparator that orders map entries by the timestamp at the start of each key, so an ascending
 * sort puts the oldest entry first.
 */
package com.brivavia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Map;

class EntryDateComparator implements Comparator
{
    SimpleDateFormat dateFormat;
    final BaseActivity activity;
    
    EntryDateComparator (BaseActivity baseActivity) 
    {
    	activity = baseActivity;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    public int compareEntries(Map.Entry<String,String> o1,Map.Entry<String,String> o2) 
    {
        try {
            // Only the first 19 characters are parsed, after a 'T' separator becomes a space.
            // Shorter keys throw StringIndexOutOfBoundsException, and unparsable ones throw an
            // AssertionError, which ends the sort.
            return dateFormat.parse(o1.getKey().substring(0, 19) .replace("T", " ")).compareTo(dateFormat.parse(o2.getKey().substring(0, 19).replace("T", " ")));
        } 
        catch (ParseException e) 
        {
            throw new AssertionError(e); 
        }
    }
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareEntries((Map.Entry<String,String>) arg0, (Map.Entry<String,String>) arg1);
	}
}
