// Plain stand-in for the game (Minecraft): a piece of chat text and its style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private final String text;
    private Style style;

    private Component(String text, Style style) {
        this.text = text;
        this.style = style;
    }

    public static Component literal(String text) {
        return new Component(text, Style.EMPTY);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * Replaces the whole style with the formatting's colour alone; the game merges the formatting
     * into the existing style.
     */
    public Component withStyle(ChatFormatting formatting) {
        return setStyle(new Style(formatting.getColor()));
    }

    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(text, style);
    }
}
