/*
 * Holds animation resource IDs in package 0x7f with type byte 0x04, so each ID is 0x7f040000 plus
 * its entry index, which runs 0 to 6 here.
 */
package com.ixrevo.song;

public final class R$anim {
    public static final int prilarex_dialog_zoom_in=0x7f040000;
    public static final int prilarex_dialog_zoom_out=0x7f040001;
    public static final int prilarex_from_buttom_in=0x7f040002;
    public static final int prilarex_loading_animation=0x7f040003;
    public static final int prilarex_no_alpha=0x7f040004;
    public static final int prilarex_rotate_anim=0x7f040005;
    public static final int prilarex_to_buttom_out=0x7f040006;
}
