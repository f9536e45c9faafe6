/*
 * Click listener whose handler has an empty body, so a click on a view using it triggers nothing
 * beyond the view's own default behavior.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class IdleClickListener implements View.OnClickListener {
		final KPMediaController controller;
		
		public IdleClickListener( KPMediaController kpMediaController) {
			controller = kpMediaController;
		}
		
		@Override
		public void onClick( View v) {
		}
	}
