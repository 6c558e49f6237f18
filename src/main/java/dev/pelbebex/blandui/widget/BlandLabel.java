/*
 * A non-interactive text widget that draws an outlined box with one line of message text,
 * vertically centred and placed left, centre or right inside it. The horizontal position comes
 * from an anchor chosen by the alignment, inset by padding on the left and right sides, which
 * TextAlignment turns into the text's left edge. Border colour, alignment and padding are changed
 * by setters and read on each render.
 */
package dev.pelbebex.blandui.widget;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class BlandLabel extends AbstractWidget {
    private static final int BORDER_COLOR = 0x88000000;
    private static final int PADDING = 4;
    private TextAlignment alignment = TextAlignment.CENTER;
    private int borderColor = BORDER_COLOR;
    private int padding = PADDING;

    /**
     * Creates a new label.
     * <p>If used in a panel, the label will automatically fill the panel width. Otherwise, the label will use its own width.</p>
     *
     * @param message The message to display
     */
    public BlandLabel(Component message) {
        // The delegated constructor sets auto-fill to false, so the call that enables it has to
        // follow.
        this(BlandUI.WIDGET_WIDTH, message);
        ((IMixinAbstractWidget) this).blandui$setAutoFillWidth(true);
    }

    /**
     * Creates a new label.
     *
     * @param width   The width of the label
     * @param message The message to display
     */
    public BlandLabel(int width, Component message) {
        super(0, 0, width, BlandUI.WIDGET_HEIGHT, message);
        ((IMixinAbstractWidget) this).blandui$setAutoFillWidth(false);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Always false, so a click on a label is never consumed and can reach other widgets.
        return false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.outline(getX(), getY(), getWidth(), getHeight(), borderColor);
        Font font = Minecraft.getInstance().font;
        FormattedCharSequence visText = getMessage().getVisualOrderText();
        // Padding affects only LEFT and RIGHT. For example, with x 0, width 100 and padding 4,
        // LEFT anchors at 4, CENTER at 50 and RIGHT at 96.
        int anchorX = switch (alignment) {
            case LEFT -> getX() + padding;
            case CENTER -> getX() + getWidth() / 2;
            case RIGHT -> getX() + getWidth() - padding;
        };
        // calculateLeft turns the anchor into the text's left edge, using the text width measured
        // by the font.
        int x = alignment.calculateLeft(anchorX, font, visText);
        // Integer centring: y 0, height 20 and lineHeight 9 give 0 + 10 - 4 = 6.
        int y = getY() + getHeight() / 2 - font.lineHeight / 2;
        // The text colour is a fixed constant, not configurable; borderColor affects only the
        // outline.
        graphics.text(font, visText, x, y, 0xFFFFFFFF);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
