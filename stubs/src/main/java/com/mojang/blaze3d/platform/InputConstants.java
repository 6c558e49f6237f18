// Plain stand-in for the game (Minecraft): the kinds of input a key mapping can be bound to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM
    }

    private InputConstants() {
    }
}
