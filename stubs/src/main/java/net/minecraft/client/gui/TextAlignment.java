// Plain stand-in for the game (Minecraft): where a line of text starts, given its anchor.
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT;

    public int calculateLeft(int anchorX, Font font, FormattedCharSequence text) {
        return switch (this) {
            case LEFT -> anchorX;
            case CENTER -> anchorX - font.width(text) / 2;
            case RIGHT -> anchorX - font.width(text);
        };
    }
}
