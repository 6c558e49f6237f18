// Plain stand-in for the game (Minecraft): the cursor shapes the mod requests.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType POINTING_HAND = new CursorType("POINTING_HAND");
    public static final CursorType RESIZE_EW = new CursorType("RESIZE_EW");
    public static final CursorType RESIZE_NS = new CursorType("RESIZE_NS");

    private CursorTypes() {
    }
}
