/*
 * Maps drawable names to the int IDs that Android calls such as Resources.getDrawable and
 * ImageView.setImageResource accept. Each ID packs three parts: the top byte 0x7f for the app
 * package, the next byte for the resource type that every field below shares, and the low 16 bits
 * for the entry index. The entries here run without gaps from 0x00 to 0x47, which makes 72
 * drawables in all.
 */
package com.ixrevo.song;

/**
 * Drawable resource IDs, type byte 0x02. The prilarex_* names come first alphabetically and take
 * entries 0x00 to 0x3f (0 to 63). The remaining names follow from 0x40.
 */
public final class R$drawable {
    /**
     * This is entry 0 at the 0x7f020000 base, and any drawable ID minus that base gives its index,
     * so prilarex_close_icon at 0x7f02001e is index 30.
     */
    public static final int prilarex_ad_dialog_bg=0x7f020000;
    public static final int prilarex_ad_dialog_download_btn=0x7f020001;
    public static final int prilarex_askinfo_dialog_bg=0x7f020002;
    public static final int prilarex_askinfo_dialog_btn_text_color=0x7f020003;
    public static final int prilarex_bg_homepage_bottom=0x7f020004;
    public static final int prilarex_bg_video_bottom=0x7f020005;
    public static final int prilarex_bg_video_process_black=0x7f020006;
    public static final int prilarex_bg_video_process_gray=0x7f020007;
    public static final int prilarex_bg_video_process_green=0x7f020008;
    public static final int prilarex_bg_video_top=0x7f020009;
    /**
     * The four controll buttons (next, pause, play, pre) sit at consecutive entries 0x0a to 0x0d
     * in name order, and the smartbar buttons follow at 0x10 to 0x12.
     */
    public static final int prilarex_btn_controll_next_n=0x7f02000a;
    public static final int prilarex_btn_controll_pause_normal_n=0x7f02000b;
    public static final int prilarex_btn_controll_play_normal_n=0x7f02000c;
    public static final int prilarex_btn_controll_pre_n=0x7f02000d;
    public static final int prilarex_btn_item_operate_normal=0x7f02000e;
    public static final int prilarex_btn_play_normal=0x7f02000f;
    public static final int prilarex_btn_smartbar_next=0x7f020010;
    public static final int prilarex_btn_smartbar_pause=0x7f020011;
    public static final int prilarex_btn_smartbar_play=0x7f020012;
    public static final int prilarex_btn_video_back=0x7f020013;
    public static final int prilarex_btn_video_cycle_list=0x7f020014;
    public static final int prilarex_btn_video_cycle_single=0x7f020015;
    public static final int prilarex_btn_video_download=0x7f020016;
    public static final int prilarex_btn_video_next=0x7f020017;
    public static final int prilarex_btn_video_pause=0x7f020018;
    public static final int prilarex_btn_video_play=0x7f020019;
    public static final int prilarex_btn_video_previous=0x7f02001a;
    public static final int prilarex_btn_video_rewind=0x7f02001b;
    public static final int prilarex_btn_video_seek=0x7f02001c;
    public static final int prilarex_btn_video_speed=0x7f02001d;
    public static final int prilarex_close_icon=0x7f02001e;
    public static final int prilarex_default_storypic=0x7f02001f;
    public static final int prilarex_downloading_process_drawable=0x7f020020;
    public static final int prilarex_home_common_default_icon=0x7f020021;
    public static final int prilarex_icon_nav_back=0x7f020022;
    public static final int prilarex_item_bg_white=0x7f020023;
    public static final int prilarex_loading_cycle=0x7f020024;
    public static final int prilarex_loading_miaomiao=0x7f020025;
    public static final int prilarex_notify_default_story_icon=0x7f020026;
    public static final int prilarex_personal_home_page_top_back=0x7f020027;
    public static final int prilarex_play_bar_text_color=0x7f020028;
    public static final int prilarex_play_bg_default=0x7f020029;
    public static final int prilarex_play_operate_download=0x7f02002a;
    /**
     * The base name sorts ahead of its _normal and _pressed variants, so these three take
     * consecutive entries 0x2b to 0x2d.
     */
    public static final int prilarex_play_pause_bg=0x7f02002b;
    public static final int prilarex_play_pause_bg_normal=0x7f02002c;
    public static final int prilarex_play_pause_bg_pressed=0x7f02002d;
    public static final int prilarex_story_play_loading=0x7f02002e;
    public static final int prilarex_story_play_seek_button=0x7f02002f;
    /**
     * The process drawable at 0x30 and the three playingview entries at 0x31 to 0x33 are adjacent
     * because their names share the prilarex_story_play prefix.
     */
    public static final int prilarex_story_playing_process_drawable=0x7f020030;
    public static final int prilarex_story_playingview_bg=0x7f020031;
    public static final int prilarex_story_playingview_playprocess=0x7f020032;
    public static final int prilarex_story_playingview_playsecondprocess=0x7f020033;
    public static final int prilarex_tab_bg=0x7f020034;
    public static final int prilarex_tab_bg_checked=0x7f020035;
    public static final int prilarex_tab_bg_normal=0x7f020036;
    public static final int prilarex_tab_icon_default=0x7f020037;
    /**
     * Like the play_pause_bg group, tab_play_pause_bg and its _normal and _pressed variants take
     * consecutive entries 0x38 to 0x3a.
     */
    public static final int prilarex_tab_play_pause_bg=0x7f020038;
    public static final int prilarex_tab_play_pause_bg_normal=0x7f020039;
    public static final int prilarex_tab_play_pause_bg_pressed=0x7f02003a;
    public static final int prilarex_text_color_tab=0x7f02003b;
    public static final int prilarex_top_down_back=0x7f02003c;
    public static final int prilarex_video_controll_showlock_lock=0x7f02003d;
    public static final int prilarex_video_controll_showlock_unlock=0x7f02003e;
    public static final int prilarex_video_playing_process_drawable=0x7f02003f;
    /**
     * common_list_bg is entry 0x40 (64), the first drawable without the prilarex_ prefix.
     */
    public static final int common_list_bg=0x7f020040;
    public static final int download_icon=0x7f020041;
    public static final int ic_launcher=0x7f020042;
    public static final int icon=0x7f020043;
    public static final int splash=0x7f020044;
    /**
     * tab_bg at 0x45 and prilarex_tab_bg at 0x34 are distinct IDs, so the field name alone decides
     * which drawable is loaded.
     */
    public static final int tab_bg=0x7f020045;
    public static final int title=0x7f020046;
    /**
     * At 0x47, title_bg is index 71 and the last drawable entry, so the next unused drawable index
     * is 0x48.
     */
    public static final int title_bg=0x7f020047;
}
