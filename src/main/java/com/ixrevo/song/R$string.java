/*
 * Holds string resource IDs of type 0x07, where str_confirm is entry 0 and app_name is the last
 * entry, 6, despite the fields' alphabetical order.
 */
package com.ixrevo.song;

public final class R$string {
    public static final int app_name=0x7f070006;
    public static final int cancel=0x7f070001;
    public static final int exit_prompt=0x7f070003;
    public static final int illegal_prompt=0x7f070004;
    public static final int loading=0x7f070002;
    public static final int prompt=0x7f070005;
    public static final int str_confirm=0x7f070000;
}
