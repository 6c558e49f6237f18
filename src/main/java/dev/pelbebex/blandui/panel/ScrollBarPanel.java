/*
 * Hosts a single horizontal or vertical ScrollBar beside the main scroll panel. rebuildWidgets
 * creates the bar only when the main panel has a scroll size and a scroller size ratio other than
 * 1. It stretches the track to span the sticky column or header and, for the vertical bar, the
 * horizontal bar's strip. clearWidgets drops the reference, so applyScrollRatio does nothing until
 * the next rebuild.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

import org.jspecify.annotations.Nullable;

public class ScrollBarPanel extends IntegratedPanel{

    protected final Orientation orientation;
    /**
     * Null while no bar has been built.
     */
    protected @Nullable ScrollBar scrollBar;

    protected ScrollBarPanel(BlandScrollPanel mainPanel, Orientation orientation) {
        super(mainPanel);

        this.orientation = orientation;
    }

    protected void applyScrollRatio(double scrollRatio) {
        if (scrollBar == null) {
            return;
        }
        switch (orientation) {
            case HORIZONTAL:
                scrollBar.updateScrollBar(scrollRatio, mainPanel.calcScrollerSizeRatioH());
                break;
            case VERTICAL:
                scrollBar.updateScrollBar(scrollRatio, mainPanel.calcScrollerSizeRatioV());
                break;
        }
    }

    @Override
    public void rebuildWidgets() {
        super.rebuildWidgets();

        switch (orientation) {
            case HORIZONTAL:
                // A size ratio of exactly 1 would give a scroller filling the whole track, so no
                // bar is built then.
                if (mainPanel.scrollWidth != null && mainPanel.calcScrollerSizeRatioH() != 1) {
                    int trackLength = mainPanel.scrollWidth;
                    if (mainPanel.stickyColumn.isVisible()) {
                        // The track also covers the sticky column; a scroll width of 200 and a
                        // column of 40 give 240 plus WIDGET_GAP.
                        trackLength += mainPanel.stickyColumn.mainContentBox.getWidth() + BlandUI.WIDGET_GAP;
                    }
                    scrollBar = new ScrollBar(mainPanel, Orientation.HORIZONTAL, trackLength);
                    addWidget(scrollBar);
                }
                break;
            case VERTICAL:
                if (mainPanel.scrollHeight != null && mainPanel.calcScrollerSizeRatioV() != 1) {
                    int trackLength = mainPanel.scrollHeight;
                    if (mainPanel.stickyHeader.isVisible()) {
                        trackLength += mainPanel.stickyHeader.mainContentBox.getHeight() + BlandUI.WIDGET_GAP;
                    }
                    // Adds the horizontal bar strip's height whenever a horizontal bar would be
                    // built, reading it from scrollBarPanelH's box.
                    if (mainPanel.scrollWidth != null && mainPanel.calcScrollerSizeRatioH() != 1) {
                        trackLength += mainPanel.scrollBarPanelH.mainContentBox.getHeight() + BlandUI.WIDGET_GAP;
                    }
                    scrollBar = new ScrollBar(mainPanel, Orientation.VERTICAL, trackLength);
                    addWidget(scrollBar);
                }
                break;
        }
    }
    
    @Override
    public void repositionPanel() {
        mainContentBox.copyPositionFrom(mainPanel.mainContentBox);

        switch (orientation) {
            case HORIZONTAL:
                // The horizontal strip sits below the visible area, starting at the sticky
                // column's x when that column is shown, so it runs underneath the column.
                mainContentBox.addY(mainPanel.mainVisibleBox.getHeight() + BlandUI.WIDGET_GAP);
                if (mainPanel.stickyColumn.isVisible()) {
                    mainContentBox.copyXFrom(mainPanel.stickyColumn.mainContentBox);
                }
                break;
            case VERTICAL:
                mainContentBox.addX(mainPanel.mainVisibleBox.getWidth() + BlandUI.WIDGET_GAP);
                if (mainPanel.stickyHeader.isVisible()) {
                    mainContentBox.copyYFrom(mainPanel.stickyHeader.mainContentBox);
                }
                break;
        }
        
        mainVisibleBox.copyFrom(mainContentBox);
        fullVisibleBox.copyFrom(mainVisibleBox);
    }

    @Override
    public void clearWidgets() {
        super.clearWidgets();

        scrollBar = null;
    }

}
