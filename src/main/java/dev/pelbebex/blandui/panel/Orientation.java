/*
 * Selects the axis a scroll bar or scroll bar panel works along.
 */
package dev.pelbebex.blandui.panel;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
