// Plain stand-in for the game (Minecraft): plain text before it is laid out for drawing.
package net.minecraft.network.chat;

public record FormattedText(String text) {
    public static FormattedText of(String text) {
        return new FormattedText(text);
    }
}
