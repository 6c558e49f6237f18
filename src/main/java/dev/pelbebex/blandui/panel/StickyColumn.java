/*
 * Positions the sticky column to the left of the main content, shifted by its own width plus
 * WIDGET_GAP when visible, and takes its visible height from the main visible box.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

public class StickyColumn extends IntegratedPanel {
    protected StickyColumn(BlandScrollPanel mainPanel) {
        super(mainPanel);
    }


    @Override
    public void repositionPanel() {
        mainContentBox.copyPositionFrom(mainPanel.mainContentBox);
        
        if(isVisible()){
            mainContentBox.subX(mainContentBox.getWidth() + BlandUI.WIDGET_GAP);
        }
        
        mainVisibleBox.copyPositionFrom(mainContentBox);
        mainVisibleBox.copyWidthFrom(mainContentBox);
        mainVisibleBox.copyHeightFrom(mainPanel.mainVisibleBox);
        fullVisibleBox.copyFrom(mainVisibleBox);
    }
}
