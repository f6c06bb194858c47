package com.lib.json;

import org.json.JSONException;

/**
 * One app of the exit-dialog app list; the same fields as any app detail.
 */
public class JSONExitApps extends JSONAppsDetail
{
	public JSONExitApps(String json) throws JSONException
	{
		super(json);
	}
}
