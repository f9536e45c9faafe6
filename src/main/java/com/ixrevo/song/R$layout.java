/*
 * Holds layout resource IDs of type 0x03, the ints that Activity.setContentView and
 * LayoutInflater.inflate accept. The twelve entries run from 0x00 to 0x0b: the two activity_
 * layouts take 0x00 and 0x01, the prilarex_ layouts follow, and the last two come after them.
 */
package com.ixrevo.song;

public final class R$layout {
    public static final int activity_audio=0x7f030000;
    public static final int activity_main=0x7f030001;
    public static final int prilarex_activity_video=0x7f030002;
    public static final int prilarex_ad_dialog=0x7f030003;
    public static final int prilarex_alert_dialog=0x7f030004;
    public static final int prilarex_dialog_info=0x7f030005;
    public static final int prilarex_media_controller=0x7f030006;
    public static final int prilarex_notification_download_layout=0x7f030007;
    public static final int prilarex_notification_normal_layout=0x7f030008;
    public static final int prilarex_notification_play_layout=0x7f030009;
    public static final int fragment_category_story=0x7f03000a;
    public static final int item_story_grid=0x7f03000b;
}
