/*
 * Touch listener for the controller's view: a finger going down hides the controller while it is
 * showing. Returning false leaves the event unconsumed, so the view's own touch handling still
 * runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilarex.player.KPMediaController;

public class MediaControllerTouchListener implements View.OnTouchListener {
	final KPMediaController controller;

	public MediaControllerTouchListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (KPMediaController.isShowing( controller)) {
				controller.hide();
			}
		}

		return false;
	}
}
