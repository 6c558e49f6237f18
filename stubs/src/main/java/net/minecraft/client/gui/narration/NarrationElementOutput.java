// Plain stand-in for the game (Minecraft): where a widget's narration goes; nothing narrates here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
