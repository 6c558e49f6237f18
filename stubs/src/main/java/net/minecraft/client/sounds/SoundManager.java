// Plain stand-in for the game (Minecraft): plays no sound, but logs `sound: NAME` for each one.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;

public class SoundManager {
    private final Minecraft minecraft;

    public SoundManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void play(String sound) {
        minecraft.log("sound: " + sound);
    }
}
