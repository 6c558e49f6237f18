// Plain stand-in for the game (Minecraft): the style of a text; here only its colour (RGB), or
// none.
package net.minecraft.network.chat;

import org.jspecify.annotations.Nullable;

public record Style(@Nullable Integer color) {
    public static final Style EMPTY = new Style(null);
}
