/*
 * Base panel tied to a main scroll panel, passing null to BlandPanel's constructor.
 */
package dev.pelbebex.blandui.panel;

public class IntegratedPanel extends BlandPanel{
    protected final BlandScrollPanel mainPanel;

    protected IntegratedPanel(BlandScrollPanel mainPanel) {
        super(null);
        this.mainPanel = mainPanel;
    }
}
