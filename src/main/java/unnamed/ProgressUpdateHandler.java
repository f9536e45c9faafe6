/*
 * Polls the video view's player on message 101: while in playback state it records the current
 * position as the last position and reports position and duration to the progress callback, if one
 * is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilarex.player.KPVideoView;

public class ProgressUpdateHandler extends Handler {
	final KPVideoView videoView;

	public ProgressUpdateHandler( KPVideoView kpVideoView) {
		videoView = kpVideoView;
	}

	@Override
	public void handleMessage( Message msg) {
		switch (msg.what) {
		case 101:
			// The re-post below runs whether or not this check passes, so polling goes on until
			// message 101 is removed from the queue.
			if (videoView.isInPlaybackState()) {
				KPVideoView.setLastPosition( videoView,
						KPVideoView.getPlayer( videoView).getCurrentPosition());
				
				if (KPVideoView.getProgressCallback( videoView) != null) {
					KPVideoView.getProgressCallback( videoView).onProgress(
							KPVideoView.getPlayer( videoView).getCurrentPosition(),
							KPVideoView.getPlayer( videoView).getDuration());
				}
			}

			// poll the playback position once per second
			sendEmptyMessageDelayed( 101, 1000);
			return;
		default:
			return;
		}
	}
}
