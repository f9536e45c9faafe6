/*
 * Builds, shows and cancels app notifications through one lazily created singleton.
 * buildNotification fills a custom RemoteViews layout, with progress text for type 1 and a
 * month-day date otherwise, styles its text from NotifyStyle, nests it inside the system's default
 * notification frame with wrapContentView and attaches the click intent; if any step throws it
 * falls back to buildCompatNotification. getNotificationId maps string keys to int ids that
 * callers pass to showNotification, and cancelNotification uses the same map to cancel and forget
 * a key. The system NotificationManager comes from BaseApplication.instance and is fetched again
 * on later calls if it was missing at construction.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.prilarex.app.BaseApplication;
import com.prilarex.notification.NotifyParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {

	/**
	 * Created on first use by getInstance; the synchronized accessor keeps two threads from each
	 * creating one.
	 */
	protected static NotificationHelper instance = null;
	protected NotificationManager notificationManager = null;
	protected NotifyStyle style = null;

	public static synchronized NotificationHelper getInstance() {
		if (instance == null)
			instance = new NotificationHelper();

		return instance;
	}

	/**
	 * BaseApplication.instance may not exist yet; then the manager stays null until
	 * showNotification or cancelNotification fetch it.
	 */
	protected NotificationHelper() {
		if (BaseApplication.instance != null)
			notificationManager = (NotificationManager) BaseApplication.instance
					.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/*
	 * fontLevel below 2 applies the system text sizes to title and text;
	 * otherwise only the system text colors are applied.
	 */
	private void applyTextStyle(Context context, RemoteViews contentView,
			boolean bprogress, boolean bTime, int fontLevel) {
		// A style whose text color was never found is rebuilt on every call, so reading the system
		// style is retried until it succeeds; once found, the style is reused.
		if (style == null || style.getTextColor() == null)
			style = new NotifyStyle(context);

		if (style.getTitleColor() != null)
			contentView.setTextColor(ResourceIds.getId("notifi_title"),
					style.getTitleColor());

		if (style.getTextColor() != null)
			contentView.setTextColor(ResourceIds.getId("notifi_text"),
					style.getTextColor());

		float titleSize = style.getTitleSize();
		float bodySize = style.getTextSize();

		// A size of 0 or less is skipped, so the layout keeps its own text size for that view.
		if (fontLevel < 2) {
			if (bodySize > 0) {
				contentView.setFloat(ResourceIds.getId("notifi_text"),
						"setTextSize", bodySize);

				if (bprogress)
					contentView.setFloat(ResourceIds.getId("notifi_progress"),
							"setTextSize", bodySize);

				if (bTime)
					contentView.setFloat(ResourceIds.getId("notifi_time"),
							"setTextSize", bodySize);
			}

			if (titleSize > 0)
				contentView.setFloat(ResourceIds.getId("notifi_title"),
						"setTextSize", titleSize);
		}

		// The progress and time views take the title color rather than the body color.
		if (bprogress && style.getTitleColor() != null)
			contentView.setTextColor(ResourceIds.getId("notifi_progress"),
					style.getTitleColor());

		if (bTime && style.getTitleColor() != null) {
			contentView.setTextColor(ResourceIds.getId("notifi_time"),
					style.getTitleColor());
		}
	}

	/**
	 * Maps caller keys to notification ids; an entry stays until cancelNotification removes it.
	 */
	protected final ConcurrentHashMap<String, Integer> notificationIds = new ConcurrentHashMap<String, Integer>();
	/**
	 * Starts at 1 and is incremented before use, so the first id handed out is 2.
	 */
	protected AtomicInteger idCounter = new AtomicInteger(1);

	public int getNotificationId(String identifier) {
		Integer id = notificationIds.get(identifier);
		// A key seen before gets back the same id, so showing it again replaces the earlier
		// notification instead of adding a second one.
		if (id == null) {
			id = Integer.valueOf(idCounter.incrementAndGet());
			notificationIds.put(identifier, id);
		}

		return id.intValue();
	}

	// Places the custom view inside the system's default notification layout.
	public RemoteViews wrapContentView(Context context, RemoteViews contentView) {
		try {
			// The notification is built only to inflate the platform's default content layout and
			// learn the id of its root view.
			Notification n = new Notification();
			n.setLatestEventInfo(context, "search", "search", null);
			ViewGroup root = (ViewGroup) n.contentView.apply(context, null);
			int cid = root.getId();
			// A root without a positive id cannot be targeted by removeAllViews and addView, so
			// the custom view is returned unwrapped; the catch below does the same on any failure.
			if (cid > 0) {
				RemoteViews mainView = n.contentView;
				mainView.removeAllViews(cid);
				mainView.addView(cid, contentView);
				return mainView;
			} else {
				return contentView;
			}
		} catch (Exception ex) {
		}

		return contentView;
	}

	public NotifyResult buildNotification(Context context, NotifyParam params) {
		Notification notification = null;

		try {
			notification = new Notification();
			notification.icon = ResourceIds.getDrawableId("icon");
			notification.tickerText = params.title;
			notification.when = params.when;

			// Type 1 gets the download layout with a progress text view and the system text sizes
			// (fontLevel 1); any other type gets the normal layout with a date view and colors
			// only (fontLevel 2).
			if (params.type == 1) {
				RemoteViews contentView = new RemoteViews(
						context.getPackageName(),
						ResourceIds
								.getLayoutId("prilarex_notification_download_layout"));

				applyTextStyle(context, contentView, true, false, 1);

				contentView.setImageViewResource(
						ResourceIds.getId("notifi_icon"),
						ResourceIds.getDrawableId("icon"));
				contentView.setTextViewText(ResourceIds.getId("notifi_title"),
						params.title);
				contentView.setTextViewText(ResourceIds.getId("notifi_text"),
						params.text);

				notification.flags |= params.flags;
				notification.defaults |= params.defaults;

				notification.contentView = wrapContentView(context, contentView);
				// Called after contentView is assigned because, with extProgress true on newer
				// releases, the click is bound to a view inside that content view.
				setClickIntent(notification, params.contentIntent, true);
			} else {
				RemoteViews contentView = new RemoteViews(
						context.getPackageName(),
						ResourceIds
								.getLayoutId("prilarex_notification_normal_layout"));
				applyTextStyle(context, contentView, false, true, 2);

				// Here it can run before contentView is set, because with extProgress false it
				// only writes contentIntent.
				setClickIntent(notification, params.contentIntent, false);
				contentView.setImageViewResource(
						ResourceIds.getId("notifi_icon"),
						ResourceIds.getDrawableId("icon"));
				contentView.setTextViewText(ResourceIds.getId("notifi_title"),
						params.title);
				contentView.setTextViewText(ResourceIds.getId("notifi_text"),
						params.text);
				// Only month and day are shown; Date reads params.when as epoch milliseconds.
				SimpleDateFormat format = new SimpleDateFormat("MM-dd");
				String time = format.format(new Date(params.when));
				contentView.setTextViewText(ResourceIds.getId("notifi_time"),
						time);

				notification.flags |= params.flags;
				notification.defaults |= params.defaults;

				notification.contentView = wrapContentView(context, contentView);
			}
		} catch (Exception ex) {
			// Any exception in the custom path falls back to the builder path, marked by type 0
			// instead of 1.
			return buildCompatNotification(context, params);
		}

		return new NotifyResult(notification, 1);
	}

	public void showNotification(int identifier, Notification notification) {
		try {
			if (notificationManager == null && BaseApplication.instance != null) {
				notificationManager = (NotificationManager) BaseApplication.instance
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			// With no manager available the call does nothing.
			if (notificationManager != null)
				notificationManager.notify(identifier, notification);
		} catch (Exception ex) {

		}
	}

	public void setClickIntent(Notification notification,
			PendingIntent pendingIntent, boolean extProgress) {
		try {
			int sysVersion = Build.VERSION.SDK_INT;

			// Above API level 10 and with extProgress, the pending intent is bound to the
			// notification_root view inside the custom layout; otherwise it becomes the whole
			// notification's contentIntent.
			if (sysVersion > Build.VERSION_CODES.GINGERBREAD_MR1 && extProgress) {
				notification.contentView.setOnClickPendingIntent(
						ResourceIds.getId("notification_root"), pendingIntent);
			} else
				notification.contentIntent = pendingIntent;
		} catch (Exception ex) {

		}
	}

	public void cancelNotification(String identifier) {
		try {
			if (notificationManager == null && BaseApplication.instance != null) {
				notificationManager = (NotificationManager) BaseApplication.instance
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			// Only keys registered through getNotificationId can be cancelled; removing the key
			// means a later getNotificationId for it yields a new id.
			if (notificationManager != null
					&& notificationIds.containsKey(identifier)) {
				notificationManager.cancel(notificationIds
						.get(identifier).intValue());
				notificationIds.remove(identifier);
			}
		} catch (Exception ex) {

		}
	}

	public NotifyResult buildCompatNotification(Context context,
			NotifyParam params) {
    	// Builder fallback with title, text, ticker, intent, defaults and time; flags are OR-ed
    	// onto the built notification because the builder is not given them.
    	NotificationCompat.Builder builder = new NotificationCompat.Builder( context);
        builder
                .setSmallIcon(ResourceIds.getDrawableId("icon"))
                .setContentTitle(params.title)
                .setTicker(params.title);

        builder.setContentText(params.text).setContentIntent(params.contentIntent);

        builder.setDefaults(params.defaults).setWhen(params.when);

        Notification notification = builder.build();

		notification.flags |= params.flags;

		return new NotifyResult(notification, 0);
	}
}
