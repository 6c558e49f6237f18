/*
 * Callback that fills a BlandPanel with widgets; EMPTY adds nothing.
 */
package dev.pelbebex.blandui.panel;

public interface WidgetAdder {
	public static final WidgetAdder EMPTY = (panel) -> {};
	public void addWidgets(BlandPanel panel);
}
