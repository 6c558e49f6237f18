package dev.pelbebex.blandui.widget;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import java.text.DecimalFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Stores its position as a fraction from 0.0 to 1.0. The nested Integer and Double subclasses map
 * that fraction onto their own range in the supplier and applier lambdas.
 */
public abstract class BlandSlider extends AbstractWidget {
    protected static final int HANDLE_WIDTH = 6;
    protected static final int HANDLE_HALF_WIDTH = HANDLE_WIDTH / 2;

    protected static final int BG_COLOR = 0x88000000;
    protected static final int BG_COLOR_HOVERED = 0x88BDBEBF;
    protected static final int HANDLE_COLOR = 0x88FFFFFF;
    protected static final int HANDLE_COLOR_HOVERED = 0xAAFFFFFF;

    private final MessageSupplier messageSupplier;
    private final ValueApplier valueApplier;
    private double sldValue;
    private boolean dragging;

    public BlandSlider(int width, MessageSupplier messageSupplier, double sldValue, ValueApplier valueApplier) {
        super(0, 0, width, BlandUI.WIDGET_HEIGHT, Component.empty());
        // The initial value is neither clamped nor passed to the applier. Only later clicks and
        // drags go through setSldValue.
        this.sldValue = sldValue;

        this.messageSupplier = messageSupplier;
        this.valueApplier = valueApplier;
        // This must run after messageSupplier is assigned, so the label is filled in before the
        // first interaction.
        updateMessage();
        ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(false);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        extractHandle(graphics, mouseX, mouseY, partialTick, HANDLE_COLOR, HANDLE_COLOR_HOVERED);
        extractMessage(graphics, mouseX, mouseY, partialTick);
        handleCursor(graphics);
    }

    protected void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getRight(), getBottom(), isHovered() ? BG_COLOR_HOVERED : BG_COLOR);
    }

    protected void extractHandle(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, int handleColor, int handleColorHovered) {
        // The handle travels across the width minus its own width, so at 1.0 its right edge meets
        // the widget's right edge. For example, width 100 and value 0.5 give an offset of 47
        // pixels.
        int handleX = getX() + (int) (this.sldValue * (getWidth() - HANDLE_WIDTH));
        graphics.fill(handleX, getY(), handleX + HANDLE_WIDTH, getY() + getHeight(), isHovered() ? handleColorHovered : handleColor);
    }

    protected void extractMessage(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        int messageX = getX() + getWidth() / 2;
        int messageY = getY() + getHeight() / 2;
        graphics.centeredText(font, getMessage(), messageX, messageY - font.lineHeight / 2, isHovered() ? 0xFF29CDFF : 0xFFFFFFFF);
    }

    @Override
    protected void handleCursor(GuiGraphicsExtractor graphics) {
        if (isHovered()) {
            graphics.requestCursor(this.dragging ? CursorTypes.RESIZE_EW : CursorTypes.POINTING_HAND);
        }
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // While dragging is set, the hover cursor switches to the horizontal resize shape until
        // release.
        this.dragging = true;
        this.setSldValueFromMouse(event);
    }

    private void setSldValueFromMouse(MouseButtonEvent event) {
        // This is the inverse of the handle placement, measured from the handle's center. With x 0
        // and width 100, a click at 50 gives (50 - 3) / 94 = 0.5. Points beyond either end are
        // clamped by setSldValue.
        this.setSldValue((event.x() - (getX() + HANDLE_HALF_WIDTH)) / (getWidth() - HANDLE_WIDTH));
    }

    private void setSldValue(double sldValue) {
        var oldValue = this.sldValue;
        this.sldValue = Mth.clamp(sldValue, 0.0, 1.0);
        // The applier fires only when the clamped value actually changes, so repeated drag events
        // at one spot or past an end do not call it again. The label is refreshed either way.
        if (oldValue != this.sldValue) {
            this.valueApplier.applyValue(this.sldValue);
        }
        updateMessage();
    }

    private void updateMessage() {
        this.setMessage(Component.literal(this.messageSupplier.getMessage(this.sldValue)));
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dx, double dy) {
        this.setSldValueFromMouse(event);
        super.onDrag(event, dx, dy);
    }

    /**
     * This is left empty so no sound plays on press. onRelease plays the usual click instead.
     */
    @Override
    public void playDownSound(SoundManager soundManager) {
    }

    @Override
    public void onRelease(MouseButtonEvent event) {
        this.dragging = false;
        // This calls the inherited sound directly because this class's own override is empty.
        super.playDownSound(Minecraft.getInstance().getSoundManager());
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    public interface MessageSupplier {
        String getMessage(double value);
    }

    public interface ValueApplier {
        void applyValue(double value);
    }

    /**
     * Inside this file the name Integer refers to this nested class, not java.lang.Integer.
     * Likewise, Double refers to the nested class below.
     */
    public static class Integer extends BlandSlider {
        /**
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between minValue and maxValue describing the initial value of the slider
         * @param minValue The minimum value of the slider
         * @param maxValue The maximum value of the slider
         * @param integerApplier A function that will be applied whenever the value of the slider is changed
         */
        public Integer(Component title, int currentValue, int minValue, int maxValue, IntegerApplier integerApplier) {
            // The chained constructor turns auto-fill width off, so it has to be turned back on
            // after that call returns.
            this(BlandUI.WIDGET_WIDTH, title, currentValue, minValue, maxValue, integerApplier);
            ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(true);
        }

        /**
         * @param width The width of the slider in pixels
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between minValue and maxValue describing the initial value of the slider
         * @param minValue The minimum value of the slider
         * @param maxValue The maximum value of the slider
         * @param integerApplier A function that will be applied whenever the value of the slider is changed
         */
        public Integer(int width, Component title, int currentValue, int minValue, int maxValue, IntegerApplier integerApplier) {
            // The cast truncates, so with a range of 0 to 10 a fraction of 0.99 shows and applies
            // 9. maxValue is reached only at 1.0. The tiny allowance keeps a fraction that stands
            // for a whole value, such as 1 of 0 to 49 (1/49 * 49 = 0.9999999999999999), at that value.
            super(width,
                    (sldValue) -> title.getString() + ": " + ((int)(sldValue * (maxValue - minValue) + 1e-9) + minValue),
                    (double) (currentValue - minValue) / (maxValue - minValue),
                    (sldValue) -> integerApplier.apply((int)(sldValue * (maxValue - minValue) + 1e-9) + minValue)
            );
            ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(false);
        }

        public interface IntegerApplier {
            void apply(int value);
        }
    }

    public static class Double extends BlandSlider {
        /**
         * This shows at most two decimal places and drops trailing zeros, so 0.5 shows as "0.5"
         * and 1.0 shows as "1".
         */
        private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

        /**
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between 0.0 and 1.0 describing the initial value of the slider
         * @param doubleApplier A function that will be applied whenever the value of the slider is changed
         */
        public Double(Component title, double currentValue, DoubleApplier doubleApplier) {
            this(BlandUI.WIDGET_WIDTH, title, currentValue, doubleApplier);
            ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(true);
        }

        /**
         * @param width The width of the slider in pixels
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between 0.0 and 1.0 describing the initial value of the slider
         * @param doubleApplier A function that will be applied whenever the value of the slider is changed
         */
        public Double(int width, Component title, double currentValue, DoubleApplier doubleApplier) {
            // With a range of 0.0 to 1.0, the applied value equals the slider fraction.
            this(width, title, currentValue, 0.0, 1.0, doubleApplier);
        }

        /**
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between minValue and maxValue describing the initial value of the slider
         * @param minValue The minimum value of the slider
         * @param maxValue The maximum value of the slider
         * @param doubleApplier A function that will be applied whenever the value of the slider is changed
         */
        public Double(Component title, double currentValue, double minValue, double maxValue, DoubleApplier doubleApplier) {
            this(BlandUI.WIDGET_WIDTH, title, currentValue, minValue, maxValue, doubleApplier);
            ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(true);
        }

        /**
         * @param width The width of the slider in pixels
         * @param title The message to display before the value. Formatted like this: `Title: Number`
         * @param currentValue A value between minValue and maxValue describing the initial value of the slider
         * @param minValue The minimum value of the slider
         * @param maxValue The maximum value of the slider
         * @param doubleApplier A function that will be applied whenever the value of the slider is changed
         */
        public Double(int width, Component title, double currentValue, double minValue, double maxValue, DoubleApplier doubleApplier) {
            super(width,
                    (sldValue) -> title.getString() + ": " + DECIMAL_FORMAT.format(sldValue * (maxValue - minValue) + minValue),
                    (currentValue - minValue) / (maxValue - minValue),
                    (sldValue) -> doubleApplier.apply(sldValue * (maxValue - minValue) + minValue)
            );
            ((IMixinAbstractWidget)this).blandui$setAutoFillWidth(false);
        }

        public interface DoubleApplier {
            void apply(double value);
        }
    }
}
