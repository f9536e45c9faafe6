/*
 * Gives view IDs of type 0x06, the ints that findViewById takes to reach views declared in
 * layouts. Fields are sorted case-sensitively with uppercase first, so ADPic comes first, but the
 * entry numbers follow a separate order. The 69 fields cover entries 0x00 to 0x44 with no gaps or
 * repeats, starting at fragment_container (0x00) and ending at item_name (0x44).
 */
package com.ixrevo.song;

public final class R$id {
    public static final int ADPic=0x7f06001b;
    public static final int app_promotion=0x7f06000f;
    public static final int back_btn=0x7f060017;
    public static final int bottom_layout=0x7f06002e;
    public static final int btnOk=0x7f060029;
    public static final int btn_adv=0x7f06002d;
    public static final int btn_back=0x7f06002c;
    public static final int btn_download=0x7f060007;
    /**
     * btn_pre (0x0a), btn_next (0x0b), play_seekbar (0x0c), current_time (0x0d) and total_time
     * (0x0e) are consecutive entries.
     */
    public static final int btn_next=0x7f06000b;
    public static final int btn_play_pause=0x7f060008;
    public static final int btn_pre=0x7f06000a;
    public static final int btn_repeatmode=0x7f060035;
    public static final int button_layout=0x7f060022;
    /**
     * c_ShowLock is entry 0x18 and c_LockImage is 0x19, so here the numbering runs opposite to the
     * field order.
     */
    public static final int c_LockImage=0x7f060019;
    public static final int c_ShowLock=0x7f060018;
    public static final int close_icon=0x7f06001d;
    public static final int container=0x7f060020;
    public static final int content=0x7f06001a;
    public static final int current_time=0x7f06000d;
    /**
     * divider_0, divider_1 and divider_2 are 0x21, 0x24 and 0x26. They alternate with
     * button_layout (0x22), negative_button (0x23), neutral_button (0x25) and positive_button
     * (0x27) across entries 0x21 to 0x27.
     */
    public static final int divider_0=0x7f060021;
    public static final int divider_1=0x7f060024;
    public static final int divider_2=0x7f060026;
    public static final int download_btn=0x7f06001c;
    /**
     * ffwd is 0x33, inside a run that goes from pause at 0x31 to next at 0x36, with btn_repeatmode
     * at 0x35 between prev and next.
     */
    public static final int ffwd=0x7f060033;
    public static final int fragment_container=0x7f060000;
    public static final int info=0x7f060028;
    public static final int item_download=0x7f060043;
    public static final int item_icon=0x7f060042;
    public static final int item_name=0x7f060044;
    public static final int ivAnim=0x7f060015;
    public static final int ivPlay=0x7f060016;
    public static final int line=0x7f060006;
    public static final int listview=0x7f060041;
    public static final int llBg=0x7f060013;
    public static final int llLoading=0x7f060014;
    public static final int ll_btn=0x7f06003e;
    public static final int mediacontroller_progress=0x7f060030;
    public static final int message=0x7f06001f;
    public static final int navigation_btn_back=0x7f060002;
    public static final int navigation_title=0x7f060003;
    public static final int negative_button=0x7f060023;
    public static final int neutral_button=0x7f060025;
    public static final int next=0x7f060036;
    /**
     * The notifi_ IDs fill entries 0x38 to 0x40 after notification_root at 0x37, with ll_btn at
     * 0x3e among them.
     */
    public static final int notifi_icon=0x7f060038;
    public static final int notifi_next_btn=0x7f060040;
    public static final int notifi_play_pause_btn=0x7f06003f;
    public static final int notifi_progress=0x7f060039;
    public static final int notifi_progressbar=0x7f06003c;
    public static final int notifi_text=0x7f06003b;
    public static final int notifi_time=0x7f06003d;
    public static final int notifi_title=0x7f06003a;
    public static final int notification_root=0x7f060037;
    public static final int pause=0x7f060031;
    public static final int play_area_layout=0x7f060004;
    public static final int play_loading=0x7f060009;
    public static final int play_seekbar=0x7f06000c;
    public static final int positive_button=0x7f060027;
    public static final int prev=0x7f060034;
    public static final int rew=0x7f060032;
    public static final int rl_other=0x7f060005;
    public static final int story_picture=0x7f060001;
    public static final int storyname=0x7f06002b;
    public static final int tab_layout=0x7f060011;
    public static final int time=0x7f06002f;
    /**
     * This title is 0x7f06001e, while the drawable also named title is 0x7f020046, and the
     * different type byte keeps the two values from colliding.
     */
    public static final int title=0x7f06001e;
    public static final int top_layout=0x7f06002a;
    public static final int total_time=0x7f06000e;
    public static final int viewpager=0x7f060010;
    public static final int vvMain=0x7f060012;
}
