/*
 * Carries one notification's settings as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order, with the PendingIntent last and allowed to be null. Adding a
 * field means adding it at the same position in both.
 */
package com.prilarex.notification;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NotifyParamCreator;

/**
 * 通知参数: 标题、内容、图标、时间、标志和点击意图
 */
public class NotifyParam implements Parcelable {
    /**
     * Android looks up this static CREATOR field when rebuilding the object from a Parcel.
     */
    public static final Creator CREATOR = new NotifyParamCreator();

    /** 通知的标识, 同一key共用一个通知 */
    public String key;
    public String title;
    public String text;
    public String iconUrl;
    /** 1: 下载进度布局, 其它: 普通布局 */
    public int type;
    public long when;
    public int flags;
    public int defaults;
    public int style;
    public int priority;
    public PendingIntent contentIntent;

    public NotifyParam() {
    }

    public NotifyParam(Parcel in) {
        key = in.readString();
        title = in.readString();
        text = in.readString();
        iconUrl = in.readString();
        type = in.readInt();
        when = in.readLong();
        flags = in.readInt();
        defaults = in.readInt();
        style = in.readInt();
        priority = in.readInt();
        // Reads the marker written by writePendingIntentOrNullToParcel, so a null contentIntent
        // survives the round trip.
        contentIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(iconUrl);
        dest.writeInt(type);
        dest.writeLong(when);
        // this.flags is the notification field; the flags parameter holds the caller's write flags
        // and is not stored.
        dest.writeInt(this.flags);
        dest.writeInt(defaults);
        dest.writeInt(style);
        dest.writeInt(priority);
        PendingIntent.writePendingIntentOrNullToParcel(contentIntent, dest);
    }
}
