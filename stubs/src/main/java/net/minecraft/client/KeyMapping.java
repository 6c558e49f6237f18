// Plain stand-in for the game (Minecraft): a key mapping counts the presses of its key made while
// no screen is open, and hands them out one at a time through consumeClick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /// Called by Fabric API's KeyBindingHelper.
    public static void register(KeyMapping mapping) {
        if (!ALL.contains(mapping)) ALL.add(mapping);
    }

    /// Called by the game when a key goes down while no screen is open.
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /// Forgets every mapping and its presses, when the host boots the game again.
    public static void resetAll() {
        ALL.forEach(mapping -> mapping.clickCount = 0);
        ALL.clear();
    }

    public enum Category {
        MISC
    }
}
