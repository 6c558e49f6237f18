// Plain stand-in for the game (Minecraft): a one-line text field. Typed characters go in at the
// cursor and Backspace removes the one before it. setValue always calls the responder, as does
// every edit. The hint shows while the text is empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    public static final Style SEARCH_HINT_STYLE = new Style(0xAAAAAA);
    private static final int TEXT_COLOR = 0xFFE0E0E0;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private @Nullable Consumer<String> responder;
    private @Nullable Component hint;

    public EditBox(Font font, int width, int height, Component message) {
        super(0, 0, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setValue(String value) {
        String kept = value.length() > maxLength ? value.substring(0, maxLength) : value;
        edit(kept, kept.length());
    }

    public String getValue() {
        return value;
    }

    public void setResponder(@Nullable Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    /**
     * The select argument is ignored and no selection is kept; in the game, passing true extends a
     * selection from the old cursor position.
     */
    public void moveCursorToStart(boolean select) {
        cursorPos = 0;
    }

    public void moveCursorToEnd(boolean select) {
        cursorPos = value.length();
    }

    @Override
    public boolean charTyped(char character) {
        if (!isActive() || !isFocused() || character < ' ' || value.length() >= maxLength) return false;
        edit(value.substring(0, cursorPos) + character + value.substring(cursorPos), cursorPos + 1);
        return true;
    }

    /**
     * Only Backspace is handled here; the game's box also handles the arrow keys, Delete, Home,
     * End and clipboard shortcuts.
     */
    @Override
    public boolean keyPressed(KeyEvent input) {
        if (!isActive() || !isFocused()) return false;
        if (input.key() == GLFW.GLFW_KEY_BACKSPACE) {
            if (cursorPos > 0) edit(value.substring(0, cursorPos - 1) + value.substring(cursorPos), cursorPos - 1);
            return true;
        }
        return false;
    }

    private void edit(String newValue, int newCursorPos) {
        value = newValue;
        cursorPos = newCursorPos;
        if (responder != null) responder.accept(value);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int textX = getX() + 4;
        int textY = getY() + (getHeight() - 8) / 2;
        if (value.isEmpty() && hint != null) {
            graphics.text(font, hint, textX, textY, TEXT_COLOR, false);
            return;
        }
        // Shows the end of a text too long for the box.
        String shown = value.substring(0, cursorPos);
        while (!shown.isEmpty() && font.width(shown) > getWidth() - 8) shown = shown.substring(1);
        // Only the text before the cursor is drawn, cut from the front until it fits; the game
        // draws the visible text on both sides of the cursor.
        graphics.text(font, Component.literal(shown), textX, textY, TEXT_COLOR, true);
        if (isFocused()) {
            int cursorX = textX + font.width(shown);
            graphics.fill(cursorX, textY - 1, cursorX + 1, textY + font.lineHeight, 0xFFD0D0D0);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
