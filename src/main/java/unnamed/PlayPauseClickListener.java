/*
 * Toggles between playing and paused through the controller's static playPause, then shows the
 * controller with a 3000 timeout.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class PlayPauseClickListener implements View.OnClickListener {
	final KPMediaController controller;

	public PlayPauseClickListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onClick( View v) {
		KPMediaController.playPause( controller);
		controller.show( 3000);
	}
}
