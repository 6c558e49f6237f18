// Plain stand-in for the game (Minecraft): the game's font, measured and drawn with an AWT font.
// A line is 9 pixels high.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, false, false);

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    public int width(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, context).getWidth());
    }
}
