/*
 * Requests the ad list from the API and turns the JSON reply into AdItem objects. The constructor
 * fills the request parameters with a fixed type and the screen size in pixels, and the reply
 * arrives through onResult, which hands it to handleJson. That method reads response.itemlist,
 * pulls a package name and an integer out of each item's cmd string, and keeps only ads whose time
 * window contains the present second. It passes the list on through notifyResults, while a missing
 * response object or any exception is reported through notifyResult with code -200.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListRequest extends JsonApiRequestTask {
	private JsonHelper jsonHelper = new JsonHelper();
	
	public AdListRequest() {
		super(427);
		putParam( "type", 2);
		putParam( "height", ScreenMetrics.getInstance().getHeightPixels());
		putParam( "width", ScreenMetrics.getInstance().getWidthPixels());
	}
	
	@Override
	public void onResult(Object result) {
		handleJson( (JSONObject) result);
	}

	@Override
	public void handleJson(JSONObject json) {
		try {
			JSONObject jsonResponse = jsonHelper.getJsonObject( json, "response", null);
			if ( jsonResponse != null) {
				jsonHelper.getInt( jsonResponse, "type", 0);
				ArrayList<AdItem> adItems = new ArrayList<AdItem>();
				JSONArray jsonItemList = jsonHelper.getJsonArray(jsonResponse, "itemlist", null);
				// btime and etime are compared in whole seconds, so the millisecond clock is
				// divided by 1000 here.
				long currentTime = System.currentTimeMillis() / 1000;

				if ( jsonItemList != null && jsonItemList.length() > 0) {
					int count = jsonItemList.length();
					for ( int i = 0; i < count; i++) {
						JSONObject jsonItem = jsonHelper.getJsonObjectAt(jsonItemList, i, null);
						if ( jsonItem != null) {
							AdItem adItem = new AdItem();
							adItem.id = jsonHelper.getInt( jsonItem, "id", 0);
							adItem.title = jsonHelper.getString(jsonItem, "title", "");
							adItem.desc = jsonHelper.getString(jsonItem, "desc", "");
							adItem.imageUrl = jsonHelper.getString(jsonItem, "img", "");
							adItem.cmd = jsonHelper.getString(jsonItem, "cmd", "");
							adItem.beginTime = jsonHelper.getLong(jsonItem, "btime", 0);
							adItem.endTime = jsonHelper.getLong( jsonItem, "etime", 0);
							// the cmd may carry "packagename=<name>&<key>=<number>"
							try {
								// Parsing starts at the last "packagename", so anything before it
								// is ignored: for "a=1&packagename=x.y&code=5" the tail is
								// "packagename=x.y&code=5", giving packageName "x.y" and extra 5.
								// A non-numeric second value throws inside this try, leaving the
								// package name set and extra untouched.
								int pos = adItem.cmd.lastIndexOf("packagename");
								if (pos >= 0) {
									String cmdpack = adItem.cmd.substring(pos);
									if (cmdpack != null) {
										String[] params = cmdpack.split("&");
										if (params != null) {
											String[] values = params[0].split("=");
											if (values != null && values.length > 1) {
												adItem.packageName = values[1];
											}
											if (params.length > 1) {
												values = params[1].split("=");
												if (values != null && values.length > 1) {
													adItem.extra = Integer.parseInt(values[1]);
												}
											}
										}
									}
								}
							} catch (Exception e) {
								
							}
							// index is the position in the server list counted before filtering,
							// so the kept items can have gaps such as 0, 2, 3.
							adItem.index = i;
							// Both bounds are strict: an ad whose btime equals the current second
							// is dropped, as is any item that left btime and etime at their
							// default 0.
							if (adItem.beginTime < currentTime && adItem.endTime > currentTime)
								adItems.add(adItem);
						}
					}
				}
				
				// An empty or absent itemlist still reaches this call and delivers an empty list
				// rather than an error.
				notifyResults( adItems);
				
			} else
				notifyResult( -200, "", null);
		} catch (Exception ex) {
			notifyResult( -200, "", null);
		}
			
	}
	
}
