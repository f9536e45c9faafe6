/*
 * Maps color names to resource IDs of type 0x08. Fields are listed alphabetically, but the entries
 * are numbered in a different order, so white is entry 0x00 and black is 0x01.
 */
package com.ixrevo.song;

public final class R$color {
    /**
     * The five bg_color fields take the highest entries, 0x09 to 0x0d, after the text colors at
     * 0x04 to 0x08.
     */
    public static final int bg_color_V=0x7f080009;
    public static final int bg_color_W=0x7f08000a;
    public static final int bg_color_X=0x7f08000b;
    public static final int bg_color_Y=0x7f08000c;
    public static final int bg_color_Z=0x7f08000d;
    public static final int black=0x7f080001;
    public static final int black_70=0x7f080002;
    public static final int item_divider_dark=0x7f080003;
    public static final int text_color_A=0x7f080004;
    public static final int text_color_B=0x7f080005;
    public static final int text_color_C=0x7f080006;
    public static final int text_color_D=0x7f080007;
    public static final int text_color_E=0x7f080008;
    public static final int white=0x7f080000;
}
