/*
 * Closes the player screen when the close button is tapped, by calling finish on the object
 * returned by the controller's static getContext accessor, if there is one.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class CloseClickListener implements View.OnClickListener {
	final KPMediaController controller;

	public CloseClickListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onClick( View v) {
		if (KPMediaController.getContext( controller) != null) {
			KPMediaController.getContext( controller).finish();
		}
	}
}
