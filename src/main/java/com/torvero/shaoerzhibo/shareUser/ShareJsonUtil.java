/*
 * Reads and writes string values under named keys in a preferences store named SHARE_JSON. Each
 * instance builds its own SharePrefHelper in the constructor, and both accessors pass their
 * arguments straight to it.
 */
package com.torvero.shaoerzhibo.shareUser;

import android.content.Context;

public class ShareJsonUtil {

	private SharePrefHelper shareHelper;
    
	
	public ShareJsonUtil(Context context) {
		
        shareHelper = new SharePrefHelper(context, "SHARE_JSON");
        
	}
	
	public String getJsonString(String name, String mcntent) {

		return shareHelper.getSharePre(name, mcntent);
	}

	public void setJsonString(String name, String mcntent) {
		
		shareHelper.setSharePre(name, mcntent);
	}

	
}
