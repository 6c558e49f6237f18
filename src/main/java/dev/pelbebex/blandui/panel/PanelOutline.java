/*
 * Tracks which of a panel's four outline sides are drawn, and each side starts enabled. The side
 * getters return BlandUI.PANEL_OUTLINE for an enabled side and zero otherwise, so callers can add
 * them straight into size and offset sums. The has methods report the raw flag instead.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

public class PanelOutline {
    private boolean left   = true;
    private boolean top    = true;
    private boolean right  = true;
    private boolean bottom = true;

    public int left() {
        return left ? BlandUI.PANEL_OUTLINE : 0;
    }
    public void setLeft(boolean left) {
        this.left = left;
    }
    public boolean hasLeft() {
        return left;
    }
    
    public int top() {
        return top ? BlandUI.PANEL_OUTLINE : 0;
    }
    public void setTop(boolean top) {
        this.top = top;
    }
    public boolean hasTop() {
        return top;
    }

    public int right() {
        return right ? BlandUI.PANEL_OUTLINE : 0;
    }
    public void setRight(boolean right) {
        this.right = right;
    }
    public boolean hasRight() {
        return right;
    }

    public int bottom() {
        return bottom ? BlandUI.PANEL_OUTLINE : 0;
    }
    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
    public boolean hasBottom() {
        return bottom;
    }

}
