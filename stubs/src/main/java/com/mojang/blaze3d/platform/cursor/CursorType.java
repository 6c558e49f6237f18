// Plain stand-in for the game (Minecraft): a mouse cursor shape a widget can request for a frame.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) {
    @Override
    public String toString() {
        return name;
    }
}
