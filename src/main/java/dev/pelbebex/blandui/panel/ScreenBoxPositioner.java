/*
 * Computes the top-left corner for a box, placed either against the GUI-scaled Minecraft window or
 * against another box. Both methods read only the box's size, not its current position. Both
 * return a new Vector2i and modify nothing, so the caller applies the result, for example with
 * ScreenBox.setPosition.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

import org.joml.Vector2i;

public class ScreenBoxPositioner {
    /**
     * Edge positions keep BlandUI.PANEL_MARGIN from the window edge, and centered axes use integer
     * halves. Example on a 320 by 240 scaled window with a 100 by 50 box: CENTER gives x 160 - 50
     * = 110 and y 120 - 25 = 95, and BOTTOM_RIGHT gives x 320 - 100 - margin and y 240 - 50 -
     * margin.
     */
    public static Vector2i calcScreenBoxPos(ScreenBox box, ScreenPos pos) {
        int x = 0;
        int y = 0;

        int width = box.getWidth();
        int height = box.getHeight();

        Window window = Minecraft.getInstance().getWindow();
        int screenWidth  = window.getGuiScaledWidth();
        int screenHeight = window.getGuiScaledHeight();

        switch (pos) {
            case CENTER:
                // Each half is truncated separately, so an odd size rounds toward a slightly
                // larger offset; a width of 101 subtracts 50.
                x = screenWidth  / 2 - width  / 2;
                y = screenHeight / 2 - height / 2;
                break;
            case TOP_LEFT:
                x = BlandUI.PANEL_MARGIN;
                y = BlandUI.PANEL_MARGIN;
                break;
            case TOP_CENTER:
                x = screenWidth  / 2 - width  / 2;
                y = BlandUI.PANEL_MARGIN;
                break;
            case TOP_RIGHT:
                x = screenWidth - width - BlandUI.PANEL_MARGIN;
                y = BlandUI.PANEL_MARGIN;
                break;
            case BOTTOM_LEFT:
                x = BlandUI.PANEL_MARGIN;
                y = screenHeight - height - BlandUI.PANEL_MARGIN;
                break;
            case BOTTOM_CENTER:
                x = screenWidth  / 2 - width  / 2;
                y = screenHeight - height - BlandUI.PANEL_MARGIN;
                break;
            case BOTTOM_RIGHT:
                x = screenWidth - width - BlandUI.PANEL_MARGIN;
                y = screenHeight - height - BlandUI.PANEL_MARGIN;
                break;
            case LEFT_CENTER:
                x = BlandUI.PANEL_MARGIN;
                y = screenHeight / 2 - height / 2;
                break;
            case RIGHT_CENTER:
                x = screenWidth - width - BlandUI.PANEL_MARGIN;
                y = screenHeight / 2 - height / 2;
                break;
        }

        return new Vector2i(x, y);
    }
    /**
     * The side word puts the box outside ref, separated by gap, and the alignment word lines up
     * edges or centers with no gap. Example with ref at (100, 50) of size 80 by 40, a box of 20 by
     * 10 and a gap of 4: RIGHT_CENTER gives x 100 + 80 + 4 = 184 and y 50 + 20 - 5 = 65.
     * CORNER_TOP_LEFT gives x 100 - 20 - 4 = 76 and y 50 - 10 - 4 = 36.
     */
    public static Vector2i calcScreenBoxPos(ScreenBox ref, ScreenBox box, RelativePos pos, int gap) {
        int x = 0;
        int y = 0;

        int width = box.getWidth();
        int height = box.getHeight();

        int refX = ref.getX();
        int refY = ref.getY();
        int refWidth = ref.getWidth();
        int refHeight = ref.getHeight();

        switch (pos) {
            case LEFT_TOP:
                x = refX - width - gap;
                y = refY;
                break;
            case LEFT_CENTER:
                x = refX - width - gap;
                y = refY + refHeight / 2 - height / 2;
                break;
            case LEFT_BOTTOM:
                x = refX - width - gap;
                // Bottom alignment makes the box's bottom edge equal ref's bottom edge.
                y = refY + refHeight - height;
                break;
            case RIGHT_TOP:
                x = refX + refWidth + gap;
                y = refY;
                break;
            case RIGHT_CENTER:
                x = refX + refWidth + gap;
                y = refY + refHeight / 2 - height / 2;
                break;
            case RIGHT_BOTTOM:
                x = refX + refWidth + gap;
                y = refY + refHeight - height;
                break;
            case TOP_LEFT:
                x = refX;
                y = refY - height - gap;
                break;
            case TOP_CENTER:
                x = refX + refWidth / 2 - width / 2;
                y = refY - height - gap;
                break;
            case TOP_RIGHT:
                x = refX + refWidth - width;
                y = refY - height - gap;
                break;
            case BOTTOM_LEFT:
                x = refX;
                y = refY + refHeight + gap;
                break;
            case BOTTOM_CENTER:
                x = refX + refWidth / 2 - width / 2;
                y = refY + refHeight + gap;
                break;
            case BOTTOM_RIGHT:
                x = refX + refWidth - width;
                y = refY + refHeight + gap;
                break;
            // Corner placements apply the gap on both axes, so the box touches neither of ref's
            // edges.
            case CORNER_TOP_LEFT:
                x = refX - width - gap;
                y = refY - height - gap;
                break;
            case CORNER_TOP_RIGHT:
                x = refX + refWidth + gap;
                y = refY - height - gap;
                break;
            case CORNER_BOTTOM_LEFT:
                x = refX - width - gap;
                y = refY + refHeight + gap;
                break;
            case CORNER_BOTTOM_RIGHT:
                x = refX + refWidth + gap;
                y = refY + refHeight + gap;
                break;
        }

        return new Vector2i(x, y);
    }
}
