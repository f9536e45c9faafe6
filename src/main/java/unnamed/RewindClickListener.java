/*
 * Moves playback back 5000 ms from the current position on each tap, refreshes the progress
 * display and shows the controller with a 3000 timeout; nothing happens when the controller has no
 * player.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class RewindClickListener implements View.OnClickListener {
	final KPMediaController controller;

	public RewindClickListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onClick( View v) {
		if (KPMediaController.getMediaPlayer( controller) != null) {
			int newpos = KPMediaController.getMediaPlayer( controller)
					.getCurrentPosition() - 5000;
			
			KPMediaController.getMediaPlayer( controller).seekTo( newpos);

			KPMediaController.refreshProgress( controller);
			controller.show( 3000);
		}
	}
}
