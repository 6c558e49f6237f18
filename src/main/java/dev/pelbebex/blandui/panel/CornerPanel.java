package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

// Fills the corner left of the sticky header and above the sticky column.
// The corner pane's
// y position:                aligned with vertical scrollbar top
// x position:                aligned with horizontal scrollbar left
public class CornerPanel extends IntegratedPanel{
    protected CornerPanel(BlandScrollPanel mainPanel) {
        super(mainPanel);
    }

    @Override
    public void repositionPanel() {
        mainContentBox.copyPositionFrom(mainPanel.mainContentBox);
        
        int mainVisibleBoxWidth = getMainVisibleBoxWidth();
        int mainVisibleBoxHeight = getMainVisibleBoxHeight();

        mainContentBox.subX(mainVisibleBoxWidth + BlandUI.WIDGET_GAP);
        mainContentBox.subY(mainVisibleBoxHeight + BlandUI.WIDGET_GAP);

        mainVisibleBox.copyPositionFrom(mainContentBox);
        mainVisibleBox.setWidth(mainVisibleBoxWidth);
        mainVisibleBox.setHeight(mainVisibleBoxHeight);

        fullVisibleBox.copyFrom(mainVisibleBox);
    }

    /**
     * Falls back to this panel's own width when the column is hidden.
     */
    private int getMainVisibleBoxWidth() {
        if (mainPanel.stickyColumn.isVisible()) {
            return  mainPanel.stickyColumn.mainContentBox.getWidth();
        }
        return mainContentBox.getWidth();
    }
    private int getMainVisibleBoxHeight() {
        if (mainPanel.stickyHeader.isVisible()) {
            return  mainPanel.stickyHeader.mainContentBox.getHeight();
        }
        return mainContentBox.getHeight();
    }
}
