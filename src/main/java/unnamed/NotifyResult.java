/*
 * Pairs a built notification with a type flag, which NotificationHelper sets to 1 for the custom
 * layout and 0 for the compat builder.
 */
package unnamed;

import android.app.Notification;

public class NotifyResult {
	public Notification notification;
	public int type;
	
	public NotifyResult( Notification n, int t) {
		notification = n;
		type = t;
	}
}
