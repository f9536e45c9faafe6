/*
 * Runs messages for the media controller on this handler's looper: what code 1 calls hide on the
 * controller, and every other code is ignored without any effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilarex.player.KPMediaController;

public class ControllerHandler extends Handler {
	final KPMediaController controller;

	public ControllerHandler( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void handleMessage( Message msg) {
		switch (msg.what) {
		case 1:
			controller.hide();
			return;
		default:
			return;
		}
	}
}
