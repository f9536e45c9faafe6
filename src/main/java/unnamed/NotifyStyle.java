/*
 * Learns the text colors and sizes the system uses for notification titles and bodies. The
 * constructor reads the display metrics and calls loadStyle, which inflates a default notification
 * filled with two marker strings and walks its view tree. findTitleStyle and findTextStyle each
 * look for the TextView showing their own marker and copy its color and size. When a marker is not
 * found, its color stays null and its size keeps the default of 16 for the title or 14 for the
 * text.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

public class NotifyStyle {
	protected int layoutId;
	protected RemoteViews contentView;
	protected Drawable background;
	protected Integer textColor;
	protected float textSize;
	protected Integer titleColor;
	protected float titleSize;
	protected DisplayMetrics metrics;
	/**
	 * These strings are set as title and text so the matching TextViews can be recognized by their
	 * content.
	 */
	protected final String textMarker = "SearchForText";
	protected final String titleMarker = "SearchForTitle";

	public NotifyStyle(Context context) {
		layoutId = 0;
		contentView = null;
		background = null;
		textColor = null;
		textSize = 14;
		titleColor = null;
		titleSize = 16;

		metrics = new DisplayMetrics();
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wManager.getDefaultDisplay().getMetrics( metrics);
		
		loadStyle( context);
	}
	
	public float getTextSize() {
		return textSize;
	}
	
	public Integer getTextColor() {
		return textColor;
	}
	
	public float getTitleSize() {
		return titleSize;
	}
	
	public Integer getTitleColor() {
		return titleColor;
	}
	
	// Reads the system notification's title and text styles from a default notification layout.
	protected void loadStyle( Context context) {
		// Both colors are null when the constructor calls this, so the lookup always runs at
		// construction.
		if (textColor == null || titleColor == null) {
			try {
				Notification n = new Notification();
				n.setLatestEventInfo( context, titleMarker, textMarker, null);
				ViewGroup root = (ViewGroup) n.contentView.apply( context, null);
				layoutId = root.getId();
				
				// The root id and emptied content view are kept in layoutId and contentView; the
				// style lookup below walks the inflated tree, not this RemoteViews.
				if (layoutId > 0) {
					contentView = n.contentView;
					contentView.removeAllViews( layoutId);
				}
				
				findTitleStyle( root);
				findTextStyle( root);
				
			} catch (Exception ex) {
				
			}
		}
	}
	
	protected boolean findTitleStyle( ViewGroup root) {
		int count = root.getChildCount();
		
		// Depth-first search: the first TextView whose text equals the marker wins, and returning
		// true stops the search in every parent.
		for (int i= 0; i < count; i++) {
			if (root.getChildAt( i) instanceof TextView) {
				TextView textView = (TextView) root.getChildAt( i);
				String text = textView.getText().toString();
				if (titleMarker.equals( text)) {
					titleColor = Integer.valueOf(textView.getTextColors().getDefaultColor());

					titleSize = textView.getTextSize();
					// getTextSize is in pixels; dividing by scaledDensity gives the units
					// setTextSize takes by default, so 24 px at scaledDensity 1.5 becomes 16.
					titleSize /= metrics.scaledDensity;
					
					return true;
				}
			} else if (root.getChildAt( i) instanceof ViewGroup){
				if (findTitleStyle( (ViewGroup) root.getChildAt( i))) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Same walk as findTitleStyle, keyed on the text marker and filling the body color and size.
	 */
	protected boolean findTextStyle( ViewGroup root) {
		int count = root.getChildCount();
		
		for (int i= 0; i < count; i++) {
			if (root.getChildAt( i) instanceof TextView) {
				TextView textView = (TextView) root.getChildAt( i);
				String text = textView.getText().toString();
				if (textMarker.equals( text)) {
					textColor = Integer.valueOf(textView.getTextColors().getDefaultColor());

					textSize = textView.getTextSize();
					textSize /= metrics.scaledDensity;
					
					return true;
				}
			} else if (root.getChildAt( i) instanceof ViewGroup){
				if (findTextStyle( (ViewGroup) root.getChildAt( i))) {
					return true;
				}
			}
		}
		
		return false;
	}
}
