/*
 * Holds style IDs of type 0x09, whose 16 fields cover entries 0x00 to 0x0f. MediaButton is 0x02,
 * and its six variants follow at 0x03 to 0x08 in the order Previous, Next, Play, Ffwd, Rew, Pause
 * rather than in field order.
 */
package com.ixrevo.song;

public final class R$style {
    public static final int DefualtTheme=0x7f090000;
    public static final int FullScreen=0x7f090001;
    public static final int MediaButton=0x7f090002;
    public static final int MediaButton_Ffwd=0x7f090006;
    public static final int MediaButton_Next=0x7f090004;
    public static final int MediaButton_Pause=0x7f090008;
    public static final int MediaButton_Play=0x7f090005;
    public static final int MediaButton_Previous=0x7f090003;
    public static final int MediaButton_Rew=0x7f090007;
    public static final int NotificationText=0x7f09000e;
    public static final int NotificationTitle=0x7f09000d;
    /**
     * The four dialog styles use entries 0x09 to 0x0c, with dialog_zoom_in_zoom_out at 0x0a ahead
     * of dialog_style at 0x0b.
     */
    public static final int dialog=0x7f090009;
    public static final int dialog_style=0x7f09000b;
    public static final int dialog_style_fullscreen=0x7f09000c;
    public static final int dialog_zoom_in_zoom_out=0x7f09000a;
    public static final int listview_style=0x7f09000f;
}
