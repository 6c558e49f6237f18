package dev.pelbebex.blandui.panel;

public class StickyColumn extends IntegratedPanel {
    protected StickyColumn(BlandScrollPanel mainPanel) {
        super(mainPanel);
    }


    @Override
    public void repositionPanel() {
        mainContentBox.copyPositionFrom(mainPanel.mainContentBox);
        
        // When visible, sits left of the content by its width plus a 2-pixel gap. Height follows
        // the main visible box.
        if(isVisible()){
            mainContentBox.subX(mainContentBox.getWidth() + 2);
        }
        
        mainVisibleBox.copyPositionFrom(mainContentBox);
        mainVisibleBox.copyWidthFrom(mainContentBox);
        mainVisibleBox.copyHeightFrom(mainPanel.mainVisibleBox);
        fullVisibleBox.copyFrom(mainVisibleBox);
    }
}
