/*
 * Handles a tap on the banner ad image. It reads the current banner from the AdCache singleton,
 * logs an analytics event carrying the ad's id, then opens the ad's url with a view intent started
 * from the image's own context. With no cached banner the tap does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.prilarex.app.AppController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdClickListener implements View.OnClickListener {
	final AppController controller;
	final ImageView adView;

	public AdClickListener( AppController ctr, ImageView adview) {
		controller = ctr;
		adView = adview;
	}

	@Override
	public void onClick( View v) {
		AdInfo adInfo = AdCache.getInstance().getBannerAd();
		if (adInfo == null)
			return;
		HashMap< String, String> data = new HashMap< String, String>();
		data.put( "ad_id", adInfo.adId);
		MobclickAgent.onEvent( AppController.getAppContext( controller),
				"1004", data);

		if (adInfo != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData( Uri.parse( adInfo.url));
				// A failure to start the activity, such as no app able to open the url, is
				// swallowed so the tap never crashes.
				adView.getContext().startActivity( intent);
			} catch (Exception e) {

			}
		}
	}
}
