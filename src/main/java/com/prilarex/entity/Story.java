/*
 * Serializable record of one story's metadata, its low- and high-resolution resource URLs and
 * download bookkeeping. The constructor sets every string to "", which getResUrl relies on when it
 * tests for an empty choice. getResUrl picks a URL from the requested quality and the story type,
 * and getResUrlSync runs a blocking StoryResourceRequest when that choice comes back empty.
 */
package com.prilarex.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.StoryResourceRequest;

public class Story implements Serializable {
    public int storyType; // 故事类型
    public String storyName;
    public int storySlen; // 故事时长
    public String storyAnc; // 播音员
    public String storyLogoUrl; // 故事logo地址
    public String storyPicUrl; // 故事图片地址
    // 低分辨率故事
    public String storyLowRes; // 低分辨率故事地址
    public long storyLowResVersion; // 低分辨率故事版本
    public long storyLowResSize; // 低分辨率故事大小

    // 资源版本，默认为10
    public long storyResVersion;

    // 高分辨率故事
    public String storyHighRes; // 高分辨率故事地址，空为无
    public long storyHighResVersion; // 高分辨率故事版本
    public long storyHighResSize; // 高分辨率故事大小
    public String storyAlbum; // 故事所属的专辑

    public long storyId; // 故事id
    public long storyDownloadTime; // 故事的下载时间
    public long albumId; // 故事所属专辑id
    public int albumOrder; // 故事在其专辑中的排序
    public long lrcver; // 歌词版本
    public String lrcurl; // 歌词地址
    public int localType; // 本地文件存储类型
    public String categoryName; // 故事类别名称

    public int modeType;

    public long totalSize;
    public long curSize;

    public Story() {
        storyType = 0;
        storyName = "";
        storySlen = 0;
        storyAnc = "";
        storyLogoUrl = "";
        storyPicUrl = "";

        storyLowRes = "";
        storyLowResVersion = 0;
        storyLowResSize = 0;
        // 默认给10
        storyResVersion = 10;

        storyHighRes = "";
        storyHighResVersion = 0;
        storyHighResSize = 0;
        storyAlbum = "";
        storyDownloadTime = 0;
        albumId = 0;

        albumOrder = 0;
        lrcver = 0;
        lrcurl = "";
        localType = 0;
        categoryName = "";

    }

    public boolean isAudio() {
        // Types 0 and 100 count as audio; every other value returns false.
        return (storyType == 0 || storyType == 100);
    }

    public boolean isNetStory() {
        // Only modeType 1 counts; the constructor leaves modeType at 0.
        return modeType == 1;
    }

    /**
     * 获取最好的资源（高-》低）
     */
    public String getResUrl(String quality) {
        String ret = "";
        boolean isHigh = false;

        // Null quality is treated like "H"; any other string means low.
        if (quality == null || quality.equals("H")) {
            isHigh = true;
        }

        // 类型1和101只取低分辨率资源
        if (1 == storyType || 101 == storyType) {
            ret = storyLowRes;
        } else {
            if (isHigh) {
                ret = storyHighRes;
            } else {
                ret = storyLowRes;
            }
        }

        // 首选资源为空时改用其他资源
        if ("".equals(ret)) {
            // An empty choice takes the high URL if present, otherwise the low one when high was
            // asked for. Example: quality "L", type 0, storyLowRes "" and storyHighRes "h" gives
            // "h"; quality "L" with both empty gives "". A null field skips this fallback and is
            // returned as null.
            if (!"".equals(storyHighRes)) {
                ret = storyHighRes;
            } else if (isHigh) {
                ret = storyLowRes;
            }
        }

        return ret;
    }

    public String getResUrlSync(String quality) {
        String resUrl = getResUrl(quality);
        // TextUtils.isEmpty covers both "" and null, so either runs the synchronous request before
        // the URL is chosen again from this story's fields; it can still come back empty.
        if (TextUtils.isEmpty(resUrl)) {
            new StoryResourceRequest(this).executeSync();
            resUrl = getResUrl(quality);
        }

        return resUrl;
    }
}
