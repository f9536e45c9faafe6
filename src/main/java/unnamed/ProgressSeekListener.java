/*
 * Connects the seek bar to the player, with progress counted in thousandths of the duration. While
 * the user drags, progress is capped at the buffered secondary progress and the time label
 * previews the target. Releasing the bar seeks there and restores the short 3000 show timeout.
 */
package unnamed;

import android.widget.SeekBar;

import com.prilarex.player.KPMediaController;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final KPMediaController controller;

	public ProgressSeekListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onProgressChanged( SeekBar bar, int progress,
			boolean fromuser) {
		if (fromuser) {
			if (KPMediaController.getMediaPlayer( controller) != null) {
				long duration;
				int secondProgress = bar.getSecondaryProgress();
				progress = progress > secondProgress ? secondProgress : progress;
				bar.setProgress( progress);
				
				duration = KPMediaController.getMediaPlayer( controller).getDuration();
				// Progress 250 of a 200000 ms track previews 250 * 200000 / 1000 = 50000 ms.
				long newposition = (duration * progress) / 1000;
				if (KPMediaController.getTimeView( controller) != null)
					KPMediaController.getTimeView( controller).setText(
							DurationFormat.formatDuration(newposition) + "/"
									+ DurationFormat.formatDuration(duration));
			}
		}
	}

	@Override
	public void onStartTrackingTouch( SeekBar bar) {
		// A timeout of 3600000 keeps the controller up through the drag, while the dragging flag
		// is set on the controller.
		controller.show( 3600000);
		KPMediaController.setDragging( controller, true);
	}

	@Override
	public void onStopTrackingTouch( SeekBar bar) {
		KPMediaController.setDragging( controller, false);

		int progress = bar.getProgress();
		if (KPMediaController.getMediaPlayer( controller) != null) {
			// Duration is widened to long before multiplying, so duration times progress (up to
			// 1000) cannot overflow int.
			long newPosition = (long) KPMediaController.getMediaPlayer( controller).getDuration() * progress
					/ 1000;
			KPMediaController.getMediaPlayer( controller).seekTo( (int) newPosition);
		}
		
		controller.show( 3000);
	}
}
