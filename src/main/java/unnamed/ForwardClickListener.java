/*
 * Moves playback forward when the forward button is tapped, then refreshes the progress display
 * and shows the controller with a 3000 timeout; nothing happens when the controller has no player.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class ForwardClickListener implements View.OnClickListener {
	final KPMediaController controller;
	
	public ForwardClickListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onClick( View v) {
		if (KPMediaController.getMediaPlayer( controller) != null) {
			long duration = KPMediaController.getMediaPlayer( controller).getDuration();
			// A zero or unknown duration skips the seek, since the progress math divides by it,
			// but the controller is still shown.
			if (duration > 0) {
				// skip 15 seconds ahead, but not past the buffered part
				long newPos = KPMediaController.getMediaPlayer( controller).getCurrentPosition() + 15000;
				// Division binds before the +1, so the target moves up one step: at 30000 ms of
				// 600000, newPos is 45000, 45000000 / 600000 = 75, pos becomes 76, and the seek
				// lands at 76 * 600000 / 1000 = 45600 ms.
				int pos = (int) ((newPos * 1000) / duration+1);
				int secondProgress = KPMediaController.getProgressBar( controller).getSecondaryProgress();
				pos = pos > secondProgress ? secondProgress : pos;
				KPMediaController.getMediaPlayer( controller).seekTo((int) (pos * duration / 1000));
				
				KPMediaController.refreshProgress( controller);
			}

			controller.show( 3000);
		}
	}
}
