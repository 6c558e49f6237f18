/*
 * A text input box that draws a translucent background and an outline, brighter when hovered or
 * focused, beneath the standard EditBox rendering, reports each value change to a consumer, and
 * can run a separate callback with the current text when a confirmation key is pressed.
 */
package dev.pelbebex.blandui.widget;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class BlandEditBox extends EditBox {
    private static final int BG_COLOR = 0x88000000;
    private static final int OUTLINE_COLOR = 0x88FFFFFF;
    private static final int OUTLINE_COLOR_HOVERED = 0xCCFFFFFF;
    private @Nullable Consumer<String> onConfirm;

    public BlandEditBox(String value, Consumer<String> valueChanger) {
        // The delegated constructor sets auto-fill to false, so the call that enables it must come
        // after it.
        this(BlandUI.WIDGET_WIDTH, value, valueChanger);
        ((IMixinAbstractWidget) this).blandui$setAutoFillWidth(true);
    }

    public BlandEditBox(int width, String value, Consumer<String> valueChanger) {
        super(Minecraft.getInstance().font, width, BlandUI.WIDGET_HEIGHT, Component.empty());
        setMaxLength(BlandUI.EDIT_BOX_MAX_LENGTH);
        setValue(value);
        // The responder is set after the initial value, so that value is not passed to
        // valueChanger through it.
        setResponder(valueChanger);
        ((IMixinAbstractWidget) this).blandui$setAutoFillWidth(false);
    }

    public void setOnConfirm(@Nullable Consumer<String> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // The key is consumed here only while active, focused and with onConfirm set; otherwise it
        // goes to EditBox as usual.
        if (isActive() && isFocused() && input.isConfirmation() && onConfirm != null) {
            onConfirm.accept(getValue());
            return true;
        }
        return super.keyPressed(input);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Fill and outline come before the super call so the text is drawn over them.
        graphics.fill(getX(), getY(), getRight(), getBottom(), BG_COLOR);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), isHoveredOrFocused() ? OUTLINE_COLOR_HOVERED : OUTLINE_COLOR);
        super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
