/*
 * Positions the sticky header above the main content, raised by its own height plus WIDGET_GAP
 * when visible, and takes its visible width from the main visible box.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

public class StickyHeader extends IntegratedPanel{
    protected StickyHeader(BlandScrollPanel mainPanel) {
        super(mainPanel);
    }

    @Override
	public void repositionPanel() {
		mainContentBox.copyPositionFrom(mainPanel.mainContentBox);

		if(isVisible()){
			mainContentBox.subY(mainContentBox.getHeight() + BlandUI.WIDGET_GAP);
		}

		mainVisibleBox.copyPositionFrom(mainContentBox);
		mainVisibleBox.copyHeightFrom(mainContentBox);
		mainVisibleBox.copyWidthFrom(mainPanel.mainVisibleBox);
		fullVisibleBox.copyFrom(mainVisibleBox);
	}
}
