/*
 * Base screen that keeps a list of root panels and forwards drawing, scrolling and hit-testing to
 * each root panel and its descendants. init runs either an injected LayoutInitializer or the
 * initLayout override, then rebuilds every panel. A click outside all panels can close the screen:
 * a left click goes back to the parent, and a right click closes all screens. The parent is kept
 * so onClose knows where to return.
 */
package dev.pelbebex.blandui.screen;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.panel.BlandPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Base screen for BlandUI.
 */
public class BlandScreen extends Screen {

    protected final List<BlandPanel> rootPanels = new ArrayList<>();
    /**
     * When set, this is used instead of the initLayout override.
     */
    protected final @Nullable LayoutInitializer initializer;
    protected @Nullable Runnable onRemove;
    protected @Nullable Screen parent;
    protected boolean shouldCloseOnEmptyClick = true;
    protected boolean shouldHideCrosshair = true;

    public BlandScreen() {
        this(null, null);
    }

    public BlandScreen(@Nullable LayoutInitializer initializer) {
        this(null, initializer);
    }

    public BlandScreen(@Nullable Screen parent) {
        this(parent, null);
    }

    public BlandScreen(@Nullable Screen parent, @Nullable LayoutInitializer initializer) {
        super(Component.empty());
        this.parent = parent;
        this.initializer = initializer;
    }

    public void initLayout() {
        // overridden by subclasses to add their root panels
    }

    public void addRootPanel(BlandPanel panel) {
        // Skips panels that are nested in another panel or already registered. This is why a panel
        // kept in a field can be re-added on every init without being duplicated.
        if (panel.getParent() != null || rootPanels.contains(panel)) return;
        rootPanels.add(panel);
    }

    public interface LayoutInitializer {
        void initLayout(BlandScreen screen);
    }

    @Override
    protected void init() {
        if (initializer != null) {
            initializer.initLayout(this);
        } else {
            initLayout();
        }
        rebuildPanels();
    }

    protected void rebuildPanels() {
        // Rebuilds every panel, nested ones included, not just the roots.
        for (BlandPanel rootPanel : rootPanels) {
            rootPanel.getSelfAndDescendantPanels()
                    .forEach(BlandPanel::rebuildPanel);
        }
    }

    protected void rebuildWidgets() {
        // Focus is cleared before the rebuild and chosen again afterwards, because the widgets it
        // pointed at may be replaced.
        clearFocus();
        rebuildPanels();
        setInitialFocus();
    }

    @Override
    public Optional<GuiEventListener> getChildAt(double x, double y) {
        // The first panel that reports a child wins: root panels in the order added, each walked
        // in getSelfAndDescendantPanels order.
        for (BlandPanel rootPanel : rootPanels) {
            for (BlandPanel panel : rootPanel.getSelfAndDescendantPanels()) {
                Optional<GuiEventListener> child = panel.getChildAt(x, y);
                if (child.isPresent()) return child;
            }
        }
        return Optional.empty();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // All backgrounds are drawn before any panel content, so one panel's background cannot
        // cover another panel's widgets.
        extractPanelBackgrounds(graphics, mouseX, mouseY, partialTick);
        for (BlandPanel rootPanel : rootPanels) {
            for (BlandPanel panel : rootPanel.getSelfAndDescendantPanels()) {
                panel.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }

    protected void extractPanelBackgrounds(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The panorama is drawn only when no level is loaded.
        if (minecraft.level == null) {
            extractPanorama(graphics, partialTick);
        }
        for (BlandPanel rootPanel : rootPanels) {
            for (BlandPanel panel : rootPanel.getSelfAndDescendantPanels()) {
                panel.extractBackground(graphics, mouseX, mouseY, partialTick);
            }
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        for (BlandPanel rootPanel : rootPanels) {
            for (BlandPanel panel : rootPanel.getSelfAndDescendantPanels()) {
                // Stops at the first panel that consumes the scroll, so overlapping panels do not
                // both scroll.
                if (panel.mouseScrolled(x, y, scrollX, scrollY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        boolean hovered = false;

        search:
        {
            for (BlandPanel rootPanel : rootPanels) {
                for (BlandPanel panel : rootPanel.getSelfAndDescendantPanels()) {
                    // The click counts as hovering if it falls within any panel's visible box,
                    // with PANEL_SAFE_MARGIN applied.
                    if (panel.areCoordsInFullVisibleBox(event.x(), event.y(), BlandUI.PANEL_SAFE_MARGIN)) {
                        hovered = true;
                        break search;
                    }
                }
            }
        }

        if (!hovered && shouldCloseOnEmptyClick) {
            // Left button (0) returns to the parent and right button (1) closes every screen;
            // other buttons fall through to normal handling.
            if (event.button() == 0) {
                onClose();
                return true;
            } else if (event.button() == 1) {
                minecraft.gui.setScreen(null);
                return true;
            }
        }

        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public void onClose() {
        // With a null parent this closes the screen entirely.
        minecraft.gui.setScreen(parent);
    }

    @Override
    public void removed() {
        // Optional hook, run whenever this screen is removed.
        if (onRemove != null) onRemove.run();
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open.
        return false;
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        // no default background; panel backgrounds are drawn in extractPanelBackgrounds
    }

    public void setShouldCloseOnEmptyClick(boolean shouldCloseOnEmptyClick) {
        this.shouldCloseOnEmptyClick = shouldCloseOnEmptyClick;
    }

    public void setShouldHideCrosshair(boolean shouldHideCrosshair) {
        this.shouldHideCrosshair = shouldHideCrosshair;
    }

    public boolean shouldHideCrosshair() {
        return shouldHideCrosshair;
    }

    public void setOnRemove(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void setParent(@Nullable Screen parent) {
        this.parent = parent;
    }

    public void openScreen(@Nullable Screen screen) {
        minecraft.gui.setScreen(screen);
    }

    public @Nullable Screen getParent() {
        return parent;
    }
}
