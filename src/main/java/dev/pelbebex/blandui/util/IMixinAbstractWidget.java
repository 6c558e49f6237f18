package dev.pelbebex.blandui.util;

/**
 * Widgets reach these members by casting themselves to this interface, so any widget that does the
 * cast must implement it or it fails with a ClassCastException.
 */
public interface IMixinAbstractWidget {

    /**
     * Sets the x-position of the widget in a panel.
     */
    void blandui$setPanelX(int x);

    /**
     * Returns the x-position of the widget in a panel.
     */
    int blandui$getPanelX();

    /**
     * Sets the y-position of the widget in a panel.
     */
    void blandui$setPanelY(int y);

    /**
     * Returns the y-position of the widget in a panel.
     */
    int blandui$getPanelY();

    /**
     * Sets the auto fill width of the widget.
     * If true and used in a panel, the widget will automatically fill the panel width. Otherwise, the widget will use its own width.
     */
    void blandui$setAutoFillWidth(boolean autoFillWidth);

    /**
     * Returns the auto fill width of the widget.
     */
    boolean blandui$isAutoFillWidth();
}
