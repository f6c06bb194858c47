/*
 * Holds a group id, a name and a list of app entries, and can pick one entry at random; the list
 * stays null until setListGroupApp stores a reference.
 */
package com.lib.json;

import java.util.ArrayList;
import java.util.Random;

/**
 * @Description JSONGroupApps.java class is that hold a category of group apps name, id and its list of apps. 
 */
public class JSONGroupApps
{
	
	private String GCampId;
	private String GName;
	private ArrayList<JSONGroupAppsDetail> listGroupApp;
	
	public String getGCampId() {
		return GCampId;
	}
	public void setGCampId(String gCampId) {
		GCampId = gCampId;
	}
	public String getGName() {
		return GName;
	}
	public void setGName(String gName) {
		GName = gName;
	}
	public ArrayList<JSONGroupAppsDetail> getListGroupApp() {
		return listGroupApp;
	}
	public void setListGroupApp(ArrayList<JSONGroupAppsDetail> listGroupApp) {
		this.listGroupApp = listGroupApp;
	}


	Random random = new Random();
	/**
	 * Returns null for a list that is unset or empty; otherwise nextInt(size) picks an index from
	 * 0 to size-1, for example 0, 1 or 2 for three entries.
	 */
	public JSONGroupAppsDetail getRandomGroupDetailItem()
	{
		if(listGroupApp == null) return null;
		
		if(listGroupApp.size()==0) return null;
		
		return listGroupApp.get(random.nextInt(listGroupApp.size()));
	}
}
