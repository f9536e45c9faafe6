package com.prilarex.net.download;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ApkInfoCreator;

/**
 * APK程序信息，可序列化
 */
public class ApkManager$ApkInfo implements Parcelable {
    /** 包名 */
    public String packageName = "";
    /** 应用名称 */
    public String title = "";
    /** 下载地址 */
    public String downloadUrl = "";
    /** 文件存储路径 */
    public String filePath = "";
    /** 版本代码 */
    public int versionCode = 0;

    /**
     * The creator rebuilds instances from a Parcel, presumably through the Parcel constructor.
     */
    public static final Creator CREATOR = new ApkInfoCreator();

    public ApkManager$ApkInfo() {

    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ApkManager$ApkInfo) {
            ApkManager$ApkInfo other = (ApkManager$ApkInfo) o;
            // Identity is the package name alone, so two versions of one app are equal; hashCode
            // follows the same rule.
            return packageName.equals(other.packageName);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    /**
     * Reads fields in the order writeToParcel writes them, with versionCode third; both must
     * change together.
     */
    public ApkManager$ApkInfo(Parcel in) {
        packageName = in.readString();
        title = in.readString();
        versionCode = in.readInt();
        downloadUrl = in.readString();
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeInt(versionCode);
        dest.writeString(downloadUrl);
        dest.writeString(filePath);
    }
}
