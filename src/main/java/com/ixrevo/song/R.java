package com.ixrevo.song;

public final class R {
}
