/*
 * Toggles the player between list loop and single loop on each tap and shows a short toast naming
 * the mode just chosen. Any mode other than list loop, single loop included, switches to list
 * loop.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.prilarex.player.KPMediaController;

public class PlayModeClickListener implements View.OnClickListener {
	final KPMediaController controller;

	public PlayModeClickListener( KPMediaController kpMediaController) {
		controller = kpMediaController;
	}

	@Override
	public void onClick( View v) {
		if (controller.getPlayerMode() == KPMediaController.MODE_LIST_LOOP) {
			controller.setPlayerMode( KPMediaController.MODE_SINGLE_LOOP);
			Toast.makeText( KPMediaController.getContext( controller), "单曲循环", Toast.LENGTH_SHORT).show();
		} else {
			controller.setPlayerMode( KPMediaController.MODE_LIST_LOOP);
			Toast.makeText( KPMediaController.getContext( controller), "列表循环", Toast.LENGTH_SHORT).show();
		}
	}
}
