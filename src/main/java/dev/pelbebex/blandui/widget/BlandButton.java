/*
 * A configurable clickable widget that draws an optional background fill, an optional texture and
 * centred text, each with its own hovered variant, and dispatches mouse clicks and hover
 * transitions to callbacks chosen by mouse button. Instances come from create() and are configured
 * through set… methods or through the chainable with… methods, which delegate to the setters and
 * return this. Each render pass first compares the hover state with the previous pass to fire
 * enter or leave callbacks, then draws background, texture and text. A click picks its handler
 * from the pressed button and the double-click flag, falling back to the single-click handler.
 * Setting any explicit width turns off the panel auto-fill flag held through IMixinAbstractWidget.
 */
package dev.pelbebex.blandui.widget;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class BlandButton extends AbstractWidget {
    // Message color
    protected static final int MSG_COLOR = 0xFFFFFFFF;
    /**
     * The hovered colours replace the normal ones only while isHovered() is true; the instance
     * fields below start at these class defaults and can be changed per button.
     */
    protected static final int MSG_COLOR_HOVERED = 0xFF29CDFF;
    /**
     * When null, the hovered state falls back to message, so set this only to show different text
     * while hovered.
     */
    @Nullable protected Component msgHovered;

    /**
     * The constructor is protected, so this factory is the public way to get a button; it starts
     * at 0,0 with BlandUI's default widget size and an empty message.
     */
    public static BlandButton create() {
        return new BlandButton();
    }

    // Component
    protected int msgColor = MSG_COLOR;
    protected int msgColorHovered = MSG_COLOR_HOVERED;
    /**
     * Shadow is chosen separately for the normal and hovered states, like the colours.
     */
    protected boolean msgShadow = true;
    protected boolean msgShadowHovered = true;

    // Background
    protected static final int BG_COLOR = 0x88000000;
    protected static final int BG_COLOR_HOVERED = 0x88BDBEBF;
    /**
     * Background colours are used only while drawBg is true; bgColorHovered replaces bgColor
     * whenever isHovered() is true.
     */
    protected int bgColor = BG_COLOR;
    protected int bgColorHovered = BG_COLOR_HOVERED;

    /**
     * If true, the button will emit a sound when clicked.
     */
    protected boolean playSE = true;
    /**
     * If true, the button will draw a bg.
     */
    protected boolean drawBg = true;
    /**
     * If false, the button cannot take focus.
     */
    protected boolean shouldTakeFocus = true;

    /**
     * Receives the button itself, so one handler can be shared by several buttons.
     */
    public interface OnPress {
        void onPress(BlandButton button);
    }

    // Click
    @Nullable protected OnPress leftClick;
    @Nullable protected OnPress rightClick;
    @Nullable protected OnPress middleClick;

    // Double click
    @Nullable protected OnPress leftDoubleClick;
    /**
     * Double-click handlers are optional; when one is null, a double click with that mouse button
     * runs the matching single-click handler instead.
     */
    @Nullable protected OnPress rightDoubleClick;
    @Nullable protected OnPress middleDoubleClick;

    /**
     * Hover callback, fired from the render pass rather than from an input event.
     */
    public interface OnMouse {
        void onMouse(BlandButton button);
    }

    // Mouse enter
    protected boolean wasHovered;
    /**
     * The unprefixed handler runs only when no left, right or middle button is held; if one is
     * held only that button's handler is considered, so entering with the left button down and
     * leftMouseEnter null fires nothing.
     */
    @Nullable protected OnMouse mouseEnter;
    @Nullable protected OnMouse leftMouseEnter;
    @Nullable protected OnMouse rightMouseEnter;
    @Nullable protected OnMouse middleMouseEnter;

    // Mouse leave
    @Nullable protected OnMouse mouseLeave;
    @Nullable protected OnMouse leftMouseLeave;
    @Nullable protected OnMouse rightMouseLeave;
    @Nullable protected OnMouse middleMouseLeave;

    // Texture (Uses the btn width and height as this button's texture width and height.)
    @Nullable protected Identifier texture;
    /**
     * When null, the hovered state keeps drawing texture; with both null no texture is drawn at
     * all.
     */
    @Nullable protected Identifier textureHovered;

    protected BlandButton() {
        super(0, 0, BlandUI.WIDGET_WIDTH, BlandUI.WIDGET_HEIGHT, Component.empty());
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click outside the bounds returns false so the event is not consumed and can reach
        // other widgets.
        if (!isMouseOver(event.x(), event.y())) {
            return false;
        }

        // The sound plays before the handler lookup, so it sounds even when no handler is set for
        // that button.
        if (playSE) this.playDownSound(Minecraft.getInstance().getSoundManager());

        // The method returns true whenever the pointer is over the button, even if no handler
        // matched, for example for a fourth mouse button.
        OnPress onPress = getOnPress(doubleClick, event.button());
        if (onPress != null) onPress.onPress(this);
        return true;
    }

    /**
     * Maps a GLFW button code to its handler. With doubleClick true and leftDoubleClick null, a
     * left press yields leftClick, so single-click handlers also run for the second press of a
     * double click. Codes other than left, right and middle yield null.
     */
    @Nullable
    protected OnPress getOnPress(boolean doubleClick, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) return doubleClick && leftDoubleClick != null ? leftDoubleClick : leftClick;
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) return doubleClick && rightDoubleClick != null ? rightDoubleClick : rightClick;
        if (button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE) return doubleClick && middleDoubleClick != null ? middleDoubleClick : middleClick;
        return null;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Runs before any drawing, so changes a callback makes to colours, text or textures show
        // up in this same frame.
        handleMouseEnterLeave();
        // The call order sets the layering: fill at the bottom, texture over it, text on top.
        extractBg(graphics, mouseX, mouseY, partialTick);
        extractTexture(graphics, mouseX, mouseY, partialTick);
        extractText(graphics, mouseX, mouseY, partialTick);
        handleCursor(graphics);
    }

    /**
     * Detects hover edges by comparing isHovered with the value remembered from the previous
     * render, so each transition fires once. Hover changes are noticed only while the button is
     * being rendered.
     */
    protected void handleMouseEnterLeave() {
        // Handle mouse enter
        if (!wasHovered && isHovered) {
            // The held button is read at the moment of the transition: entering with the right
            // button down picks rightMouseEnter, and entering with none down (-1) picks
            // mouseEnter.
            OnMouse onMouse = getMouseEnterLeaveEvent(getMouseButtonDown(), true);
            if (onMouse != null) onMouse.onMouse(this);
        }

        // Handle mouse leave
        if (wasHovered && !isHovered) {
            OnMouse onMouse = getMouseEnterLeaveEvent(getMouseButtonDown(), false);
            if (onMouse != null) onMouse.onMouse(this);
        }

        // Stored after both checks so the next frame compares against this one; without it the
        // enter callback would fire on every frame while hovered.
        wasHovered = isHovered;
    }

    /**
     * Button -1 and any code beyond middle fall to the default branch and select the unprefixed
     * handlers.
     */
    @Nullable
    protected OnMouse getMouseEnterLeaveEvent(int button, boolean isEnter) {
        return switch (button) {
            case GLFW.GLFW_MOUSE_BUTTON_LEFT -> isEnter ? leftMouseEnter : leftMouseLeave;
            case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> isEnter ? rightMouseEnter : rightMouseLeave;
            case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> isEnter ? middleMouseEnter : middleMouseLeave;
            default -> isEnter ? mouseEnter : mouseLeave;
        };
    }

    /**
     * Returns the first mouse button that is down, or -1 if no mouse button is down.
     * It ignores any buttons after GLFW_MOUSE_BUTTON_MIDDLE due to the fact that while other button values still exist and can return true, it is unlikely they are pressed.
     */
    protected int getMouseButtonDown() {
        // Reads live button state from the game window through GLFW, so it also sees buttons
        // pressed before the pointer reached the widget.
        var minecraft = Minecraft.getInstance();
        long window = minecraft.getWindow().handle();
        int[] buttons = new int[]{
                GLFW.GLFW_MOUSE_BUTTON_LEFT,
                GLFW.GLFW_MOUSE_BUTTON_RIGHT,
                GLFW.GLFW_MOUSE_BUTTON_MIDDLE
        };
        // Checked in array order, so with left and right both held the result is left.
        for (int button : buttons) {
            if (GLFW.glfwGetMouseButton(window, button) == GLFW.GLFW_PRESS) return button;
        }
        return -1;
    }

    protected void extractText(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        // Hovered text falls back to message when msgHovered is null.
        Component component = isHovered() ? (msgHovered != null ? msgHovered : message) : message;
        // Horizontal centring with integer division: x 10, width 100 and text 41 px wide give 10 +
        // 50 - 20 = 40, so odd sizes can sit up to a pixel to the left.
        int textX = getX() + getWidth() / 2 - font.width(component.getVisualOrderText()) / 2;
        // Vertical centring works the same way: y 0, height 20 and lineHeight 9 give 0 + 10 - 4 =
        // 6.
        int textY = getY() + getHeight() / 2 - font.lineHeight / 2;

        // Colour and shadow switch together with the hovered state.
        graphics.text(font, component, textX, textY, isHovered() ? msgColorHovered : msgColor, isHovered() ? msgShadowHovered : msgShadow);
    }

    protected void extractTexture(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // This local shadows the field; while hovered it uses textureHovered if set, else texture.
        Identifier texture = isHovered() ? (textureHovered != null ? textureHovered : this.texture) : this.texture;
        if (texture != null) {
            // u and v start at 0, and both the drawn region and the texture size are width by
            // height, so the whole image is drawn at the button's current size and resizing the
            // button changes the texture size assumed here.
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, getX(), getY(), 0.0F, 0.0F, getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    protected void extractBg(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (drawBg) {
            // Fills the full bounds, from the top-left corner to getRight() and getBottom().
            graphics.fill(getX(), getY(), getRight(), getBottom(), isHovered() ? bgColorHovered : bgColor);
        }
    }

    /**
     * Left empty, so the button adds no narration of its own.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
    }

    /**
     * Returning false keeps focus from moving to the button after it is clicked.
     */
    @Override
    public boolean shouldTakeFocusAfterInteraction() {
        return shouldTakeFocus;
    }

    public void setShouldTakeFocus(boolean shouldTakeFocus) {
        this.shouldTakeFocus = shouldTakeFocus;
    }

    /**
     * Sets the button size.
     *
     * @param size The width and height of the button
     */
    public void setSize(int size) {
        // Both axes go through setWidth and setHeight, so this also clears auto-fill.
        setSize(size, size);
    }

    /**
     * Sets the button size.
     *
     * @param width  The width of the button
     * @param height The height of the button
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void setWidth(int width) {
        // Any explicit width, including one from setSize, withSize or withWidth, clears auto-fill
        // so a panel keeps this width. The cast below works only if AbstractWidget implements
        // IMixinAbstractWidget at runtime; otherwise it throws ClassCastException.
        super.setWidth(width);
        ((IMixinAbstractWidget) this).blandui$setAutoFillWidth(false);
    }

    public void setMsg(Component msg) {
        // Assigns the inherited message field directly, while withMsg goes through setMessage.
        this.message = msg;
    }

    public void setMsgHovered(@Nullable Component msgHovered) {
        // Passing null makes the hovered state show the normal message.
        this.msgHovered = msgHovered;
    }

    public void setMsgColor(int msgColor) {
        this.msgColor = msgColor;
    }

    public void setMsgColorHovered(int msgColorHovered) {
        this.msgColorHovered = msgColorHovered;
    }

    public void setMsgShadow(boolean msgShadow) {
        this.msgShadow = msgShadow;
    }

    public void setMsgShadowHovered(boolean msgShadowHovered) {
        this.msgShadowHovered = msgShadowHovered;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorHovered(int bgColorHovered) {
        this.bgColorHovered = bgColorHovered;
    }

    public void setPlaySE(boolean playSE) {
        // When false, clicks still run their handlers but no sound plays.
        this.playSE = playSE;
    }

    public void setDrawBg(boolean drawBg) {
        // When false, no fill is drawn and the texture and text appear over whatever lies behind
        // the button.
        this.drawBg = drawBg;
    }

    public void setLeftClick(@Nullable OnPress leftClick) {
        this.leftClick = leftClick;
    }

    public void setRightClick(@Nullable OnPress rightClick) {
        this.rightClick = rightClick;
    }

    public void setMiddleClick(@Nullable OnPress middleClick) {
        this.middleClick = middleClick;
    }

    public void setLeftDoubleClick(@Nullable OnPress leftDoubleClick) {
        this.leftDoubleClick = leftDoubleClick;
    }

    public void setRightDoubleClick(@Nullable OnPress rightDoubleClick) {
        this.rightDoubleClick = rightDoubleClick;
    }

    public void setMiddleDoubleClick(@Nullable OnPress middleDoubleClick) {
        this.middleDoubleClick = middleDoubleClick;
    }

    public void setTexture(@Nullable Identifier texture) {
        this.texture = texture;
    }

    public void setTextureHovered(@Nullable Identifier textureHovered) {
        this.textureHovered = textureHovered;
    }

    public void setMouseEnter(@Nullable OnMouse mouseEnter) {
        this.mouseEnter = mouseEnter;
    }

    public void setLeftMouseEnter(@Nullable OnMouse leftMouseEnter) {
        this.leftMouseEnter = leftMouseEnter;
    }

    public void setRightMouseEnter(@Nullable OnMouse rightMouseEnter) {
        this.rightMouseEnter = rightMouseEnter;
    }

    public void setMiddleMouseEnter(@Nullable OnMouse middleMouseEnter) {
        this.middleMouseEnter = middleMouseEnter;
    }

    public void setMouseLeave(@Nullable OnMouse mouseLeave) {
        this.mouseLeave = mouseLeave;
    }

    public void setLeftMouseLeave(@Nullable OnMouse leftMouseLeave) {
        this.leftMouseLeave = leftMouseLeave;
    }

    public void setRightMouseLeave(@Nullable OnMouse rightMouseLeave) {
        this.rightMouseLeave = rightMouseLeave;
    }

    public void setMiddleMouseLeave(@Nullable OnMouse middleMouseLeave) {
        this.middleMouseLeave = middleMouseLeave;
    }

    public int width() {
        // These return the raw width and height fields inherited from AbstractWidget.
        return width;
    }

    public int height() {
        return height;
    }

    public Component msg() {
        return message;
    }

    @Nullable
    public Component msgHovered() {
        return msgHovered;
    }

    public int msgColor() {
        return msgColor;
    }

    public int msgColorHovered() {
        return msgColorHovered;
    }

    public boolean msgShadow() {
        return msgShadow;
    }

    public boolean msgShadowHovered() {
        return msgShadowHovered;
    }

    public int bgColor() {
        return bgColor;
    }

    public int bgColorHovered() {
        return bgColorHovered;
    }

    public boolean playSE() {
        return playSE;
    }

    public boolean drawBg() {
        return drawBg;
    }

    @Nullable
    public OnPress leftClick() {
        return leftClick;
    }

    @Nullable
    public OnPress rightClick() {
        return rightClick;
    }

    @Nullable
    public OnPress middleClick() {
        return middleClick;
    }

    @Nullable
    public OnPress leftDoubleClick() {
        return leftDoubleClick;
    }

    @Nullable
    public OnPress rightDoubleClick() {
        return rightDoubleClick;
    }

    @Nullable
    public OnPress middleDoubleClick() {
        return middleDoubleClick;
    }

    @Nullable
    public Identifier texture() {
        return texture;
    }

    @Nullable
    public Identifier textureHovered() {
        return textureHovered;
    }

    @Nullable
    public OnMouse mouseEnter() {
        return mouseEnter;
    }

    @Nullable
    public OnMouse leftMouseEnter() {
        return leftMouseEnter;
    }

    @Nullable
    public OnMouse rightMouseEnter() {
        return rightMouseEnter;
    }

    @Nullable
    public OnMouse middleMouseEnter() {
        return middleMouseEnter;
    }

    @Nullable
    public OnMouse mouseLeave() {
        return mouseLeave;
    }

    @Nullable
    public OnMouse leftMouseLeave() {
        return leftMouseLeave;
    }

    @Nullable
    public OnMouse rightMouseLeave() {
        return rightMouseLeave;
    }

    @Nullable
    public OnMouse middleMouseLeave() {
        return middleMouseLeave;
    }

    public BlandButton withTooltip(@Nullable Tooltip tooltip) {
        // Each with… method returns this so calls can be chained after create().
        setTooltip(tooltip);
        return this;
    }

    public BlandButton withX(int x) {
        setX(x);
        return this;
    }

    public BlandButton withY(int y) {
        setY(y);
        return this;
    }

    public BlandButton withPos(int x, int y) {
        setX(x);
        setY(y);
        return this;
    }

    /**
     * Sets the button size.
     *
     * @param size The width and height of the button
     */
    public BlandButton withSize(int size) {
        // Delegates to withSize(int, int), which uses the overridden setWidth, so auto-fill is
        // cleared here too.
        return withSize(size, size);
    }

    /**
     * Sets the button size.
     *
     * @param width  The width of the button
     * @param height The height of the button
     */
    public BlandButton withSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        return this;
    }

    public BlandButton withWidth(int width) {
        setWidth(width);
        return this;
    }

    public BlandButton withHeight(int height) {
        setHeight(height);
        return this;
    }

    public BlandButton withMsg(Component msg) {
        setMessage(msg);
        return this;
    }

    public BlandButton withMsgHovered(Component msgHovered) {
        setMsgHovered(msgHovered);
        return this;
    }

    public BlandButton withMsgColor(int msgColor) {
        setMsgColor(msgColor);
        return this;
    }

    public BlandButton withMsgColorHovered(int msgColorHovered) {
        setMsgColorHovered(msgColorHovered);
        return this;
    }

    public BlandButton withMsgShadow(boolean msgShadow) {
        setMsgShadow(msgShadow);
        return this;
    }

    public BlandButton withMsgShadowHovered(boolean msgShadowHovered) {
        setMsgShadowHovered(msgShadowHovered);
        return this;
    }

    public BlandButton withBgColor(int bgColor) {
        setBgColor(bgColor);
        return this;
    }

    public BlandButton withBgColorHovered(int bgColorHovered) {
        setBgColorHovered(bgColorHovered);
        return this;
    }

    public BlandButton withPlaySE(boolean playSE) {
        setPlaySE(playSE);
        return this;
    }

    public BlandButton withDrawBg(boolean drawBg) {
        setDrawBg(drawBg);
        return this;
    }

    public BlandButton withShouldTakeFocus(boolean shouldTakeFocus) {
        setShouldTakeFocus(shouldTakeFocus);
        return this;
    }

    /**
     * Sets the click action for the button.
     * This sets the left click, right click, and middle click actions.
     *
     * @param click The click action
     */
    public BlandButton withClick(@Nullable OnPress click) {
        // The same handler goes to all three buttons, and passing null clears all three.
        setLeftClick(click);
        setRightClick(click);
        setMiddleClick(click);
        return this;
    }

    public BlandButton withLeftClick(@Nullable OnPress leftClick) {
        setLeftClick(leftClick);
        return this;
    }

    public BlandButton withRightClick(@Nullable OnPress rightClick) {
        setRightClick(rightClick);
        return this;
    }

    public BlandButton withMiddleClick(@Nullable OnPress middleClick) {
        setMiddleClick(middleClick);
        return this;
    }

    /**
     * Sets the double click action for the button.
     * This sets the left double click, right double click, and middle double click actions.
     *
     * @param doubleClick The double click action
     */
    public BlandButton withDoubleClick(@Nullable OnPress doubleClick) {
        // Once this is set, a double click with any of the three buttons no longer falls back to
        // the single-click handlers.
        setLeftDoubleClick(doubleClick);
        setRightDoubleClick(doubleClick);
        setMiddleDoubleClick(doubleClick);
        return this;
    }

    public BlandButton withLeftDoubleClick(@Nullable OnPress leftDoubleClick) {
        setLeftDoubleClick(leftDoubleClick);
        return this;
    }

    public BlandButton withRightDoubleClick(@Nullable OnPress rightDoubleClick) {
        setRightDoubleClick(rightDoubleClick);
        return this;
    }

    public BlandButton withMiddleDoubleClick(@Nullable OnPress middleDoubleClick) {
        setMiddleDoubleClick(middleDoubleClick);
        return this;
    }

    public BlandButton withTexture(@Nullable Identifier texture) {
        setTexture(texture);
        return this;
    }

    public BlandButton withTextureHovered(@Nullable Identifier textureHovered) {
        setTextureHovered(textureHovered);
        return this;
    }

    /**
     * Sets the mouse enter callback.
     * This will call the callback when the button is hovered over.
     *
     * @param mouseEnter The mouse enter callback
     */
    public BlandButton withMouseEnter(@Nullable OnMouse mouseEnter) {
        // This fires only for entries made with no left, right or middle button held; entries with
        // a held button go to the button-specific handler.
        setMouseEnter(mouseEnter);
        return this;
    }

    public BlandButton withLeftMouseEnter(@Nullable OnMouse leftMouseEnter) {
        setLeftMouseEnter(leftMouseEnter);
        return this;
    }

    public BlandButton withRightMouseEnter(@Nullable OnMouse rightMouseEnter) {
        setRightMouseEnter(rightMouseEnter);
        return this;
    }

    public BlandButton withMiddleMouseEnter(@Nullable OnMouse middleMouseEnter) {
        setMiddleMouseEnter(middleMouseEnter);
        return this;
    }

    /**
     * Sets the mouse leave callback.
     * This will call the callback when the button stops being hovered over.
     *
     * @param mouseLeave The mouse leave callback
     */
    public BlandButton withMouseLeave(@Nullable OnMouse mouseLeave) {
        // Like mouseEnter, this fires only when no left, right or middle button is held as the
        // pointer leaves.
        setMouseLeave(mouseLeave);
        return this;
    }

    public BlandButton withLeftMouseLeave(@Nullable OnMouse leftMouseLeave) {
        setLeftMouseLeave(leftMouseLeave);
        return this;
    }

    public BlandButton withRightMouseLeave(@Nullable OnMouse rightMouseLeave) {
        setRightMouseLeave(rightMouseLeave);
        return this;
    }

    public BlandButton withMiddleMouseLeave(@Nullable OnMouse middleMouseLeave) {
        setMiddleMouseLeave(middleMouseLeave);
        return this;
    }
}
