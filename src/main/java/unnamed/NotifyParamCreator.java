/*
 * Parcelable creator for NotifyParam: createFromParcel builds one through the NotifyParam(Parcel)
 * constructor and newArray allocates a typed array, with the raw Creator interface making both
 * overrides return Object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilarex.notification.NotifyParam;

public final class NotifyParamCreator implements Parcelable.Creator {

	public NotifyParam createParam( Parcel in) {
		return new NotifyParam( in);
	}

	public NotifyParam[] createArray( int size) {
		return new NotifyParam[size];
	}

	@Override
	public Object createFromParcel( Parcel in) {
		return createParam( in);
	}

	@Override
	public Object[] newArray( int size) {
		return createArray( size);
	}

}
