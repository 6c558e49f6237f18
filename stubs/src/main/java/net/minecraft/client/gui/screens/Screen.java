// Plain stand-in for the game (Minecraft): a screen. The game calls init(width, height) each time
// the screen is set, removed() when it is left, and extractBackground then extractRenderState for
// each frame. Escape calls onClose, which by default closes the screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractContainerEventHandler {
    private static final int BACKGROUND_COLOR = 0xC0101010;
    private static final int PANORAMA_COLOR = 0xFF2B3A55;

    protected final Component title;
    protected final Minecraft minecraft;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
        this.minecraft = Minecraft.getInstance();
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void removed() {
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, BACKGROUND_COLOR);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    /// The title screen's backdrop, drawn here as a plain colour.
    protected void extractPanorama(GuiGraphicsExtractor graphics, float partialTick) {
        graphics.fill(0, 0, width, height, PANORAMA_COLOR);
    }

    protected void clearFocus() {
        setFocused(null);
    }

    /// Focuses the first child when nothing has focus.
    protected void setInitialFocus() {
        if (getFocused() == null && !children.isEmpty()) setFocused(children.getFirst());
    }
}
