// Plain stand-in for the game (Minecraft): a tooltip, drawn beside the mouse while its widget is
// hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }
}
