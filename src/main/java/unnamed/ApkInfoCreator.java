/*
 * Parcelable.Creator for ApkInfo. createFromParcel hands the parcel to ApkInfo's Parcel
 * constructor, and newArray allocates a typed ApkInfo array, both through typed helpers because
 * the raw interface returns Object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilarex.net.download.ApkManager.ApkInfo;

/**
 * Parcelable creator that rebuilds ApkInfo from a Parcel.
 */
public final class ApkInfoCreator implements Parcelable.Creator {

    public ApkInfo createInfo(Parcel in) {
        return new ApkInfo(in);
    }

    public ApkInfo[] createArray(int size) {
        return new ApkInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
