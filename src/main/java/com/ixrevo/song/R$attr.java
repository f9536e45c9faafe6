/*
 * Declares no attribute IDs, so the class has no members to reference.
 */
package com.ixrevo.song;

public final class R$attr {
}
