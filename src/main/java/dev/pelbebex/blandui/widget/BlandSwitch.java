package dev.pelbebex.blandui.widget;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * A two-state toggle whose label is rebuilt from the title and the state on every frame instead of
 * being stored with setMessage.
 */
public class BlandSwitch extends AbstractWidget {
    protected static final int BG_COLOR = 0x88000000;
    protected static final int BG_COLOR_HOVERED = 0x88BDBEBF;
    protected static final int MSG_COLOR = 0xFFFFFFFF;
    protected static final int MSG_COLOR_HOVERED = 0xFF29CDFF;

    private boolean toggled;
    private final ToggleAction toggleAction;
    private final String title;

    /**
     * @param state The initial state of the switch
     * @param title The message to display before the value. Formatted like this: `Title: On` or `Title: Off`
     * @param toggleAction The callback for when the value changes. Receives true when the switch was just toggled on and false when it was just toggled off.
     */
    public BlandSwitch(boolean state, ToggleAction toggleAction, String title) {
        // The chained constructor turns auto-fill width off, so it is turned back on here
        // afterwards.
        this(BlandUI.WIDGET_WIDTH, state, toggleAction, title);
        ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(true);
    }

    /**
     * @param width The width of the switch in pixels. Should probably be set to 12.
     * @param state The initial state of the switch
     * @param toggleAction The callback for when the value changes. Receives true when the switch was just toggled on and false when it was just toggled off.
     * @param title The message to display before the value. Formatted like this: `Title: On` or `Title: Off`
     */
    public BlandSwitch(int width, boolean state, ToggleAction toggleAction, String title) {
        super(0, 0, width, BlandUI.WIDGET_HEIGHT, Component.empty());
        this.toggled = state;
        this.toggleAction = toggleAction;
        this.title = title;
        ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(false);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // The state flips before the callback, so the callback receives the new state. It fires on
        // every click.
        this.toggled = !this.toggled;
        toggleAction.onToggle(this.toggled);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getRight(), getBottom(), isHovered() ? BG_COLOR_HOVERED : BG_COLOR);
        Font font = Minecraft.getInstance().font;
        String text = this.title + ": " + (toggled ? "On" : "Off");
        // The text is converted to visual order so right-to-left text displays correctly. It is
        // then centered by hand, making messageX the left edge of the centered text.
        FormattedCharSequence orderedText = Language.getInstance().getVisualOrder(FormattedText.of(text));
        int messageX = getX() + getWidth() / 2 - font.width(orderedText) / 2;
        int messageY = getY() + getHeight() / 2;
        graphics.text(font, orderedText, messageX, messageY - font.lineHeight / 2, isHovered() ? MSG_COLOR_HOVERED : MSG_COLOR);
        handleCursor(graphics);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    public interface ToggleAction {
        void onToggle(boolean newState);
    }
}
