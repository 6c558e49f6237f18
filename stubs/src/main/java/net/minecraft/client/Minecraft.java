// Plain stand-in for the game (Minecraft): the client, with its window, font, sounds and open
// screen. No world is ever loaded. Each frame is drawn into an image by GuiGraphicsExtractor.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /// The loaded world; always null here.
    public @Nullable Object level;
    /// Every line logged (screen changes and sounds), in order.
    public final List<String> log = new ArrayList<>();

    private final Window window;
    private final SoundManager soundManager = new SoundManager(this);
    private boolean shiftDown;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        if (instance == null) throw new IllegalStateException("the game has not started");
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /// Draws one frame of the open screen: its background, then its contents, then a tooltip.
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight(), font);
        Screen screen = gui.getScreen();
        if (screen != null) {
            screen.extractBackground(graphics, mouseX, mouseY, 0);
            screen.extractRenderState(graphics, mouseX, mouseY, 0);
        }
        graphics.drawDeferredTooltip();
        return graphics;
    }
}
