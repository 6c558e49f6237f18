/*
 * Lets a panel's content be larger than a window onto it: widgets keep their content offsets and
 * are shifted on screen by horizontal and vertical scroll amounts. Five integrated panels (two
 * scroll bars, a sticky column, a sticky header and a corner panel) are rebuilt together with this
 * one. Their visible sizes reserve space on the left, top, right and bottom between the full
 * visible box and the main visible window. Every clamp of a scroll amount re-places the affected
 * widgets and passes the new scroll ratio to the matching scroll bar. Mouse wheel input changes
 * only axes that have a scroll size.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;

import org.jspecify.annotations.Nullable;

// All coordinates here are "VISIBLE" coordinates in scroll panel

// mainContentBox points to the top left corner of the MAIN CONTENT area.
// mainVisibleBox points to the top left corner of the MAIN VISIBLE area.
// fullVisibleBox points to the top left corner of the FULL VISIBLE region
public class BlandScrollPanel extends BlandPanel {
  /**
   * Applied to requested sizes in the constructor; for example, a scroll width of 3 becomes 6.
   */
  protected static final int MIN_PANEL_SIZE = 6;
  protected static final int DEFAULT_SCROLL_SPEED = 15;

  /**
   * Null means the axis follows the content size and the wheel leaves it alone.
   */
  protected @Nullable Integer scrollWidth, scrollHeight;

  /**
   * Pixel offsets, kept between 0 and content size minus window size by the clamp methods.
   */
  protected double scrollAmountH; // Horizontal
  protected double scrollAmountV; // Vertical
  protected int scrollSpeed = DEFAULT_SCROLL_SPEED;

  protected final ScrollBarPanel scrollBarPanelH;
  protected final ScrollBarPanel scrollBarPanelV;

  protected final StickyColumn stickyColumn;
  protected final StickyHeader stickyHeader;
  protected final CornerPanel cornerPanel;

  /**
   * Order is used as-is: hit-testing asks these panels in this order before the main widgets, and
   * rendering draws them after the main widgets.
   */
  protected final List<BlandPanel> integratedPanels;

  protected BlandScrollPanel(@Nullable Integer scrollWidth, @Nullable Integer scrollHeight) {
    // The scroll width becomes the base fixed width, so the content box starts at that width and
    // auto-fill widgets take it.
    super(scrollWidth == null ? null : Math.max(MIN_PANEL_SIZE, scrollWidth));

    scrollBarPanelH = new ScrollBarPanel(this, Orientation.HORIZONTAL);
    scrollBarPanelV = new ScrollBarPanel(this, Orientation.VERTICAL);

    stickyColumn = new StickyColumn(this);
    stickyHeader = new StickyHeader(this);
    cornerPanel = new CornerPanel(this);

    this.integratedPanels = List.of(scrollBarPanelH, scrollBarPanelV, stickyColumn, stickyHeader, cornerPanel);

    this.scrollWidth = scrollWidth == null ? null : Math.max(MIN_PANEL_SIZE, scrollWidth);
    this.scrollHeight = scrollHeight == null ? null : Math.max(MIN_PANEL_SIZE, scrollHeight);
  }

  @Override
  public BlandScrollPanel layoutWidgets(WidgetAdder adder) {
    return (BlandScrollPanel) super.layoutWidgets(adder);
  }

  public void setScrollWidth(@Nullable Integer scrollWidth) {
    this.scrollWidth = scrollWidth;
  }

  public void setScrollHeight(@Nullable Integer scrollHeight) {
    this.scrollHeight = scrollHeight;
  }

  /**
   * The larger of the sticky column and corner panel widths, each plus the widget gap, counting
   * only visible ones. For example, 40 and 50 give 50 plus the gap.
   */
  protected int getExtraLeft() {
    int pLeft = !stickyColumn.isVisible() ? 0 : stickyColumn.mainContentBox.getWidth() + BlandUI.WIDGET_GAP;
    if (!cornerPanel.isVisible()) return pLeft;
    return Math.max(pLeft, cornerPanel.mainContentBox.getWidth() + BlandUI.WIDGET_GAP);
  }

  protected int getExtraTop() {
    int pTop = !stickyHeader.isVisible() ? 0 : stickyHeader.mainContentBox.getHeight() + BlandUI.WIDGET_GAP;
    if (!cornerPanel.isVisible()) return pTop;
    return Math.max(pTop, cornerPanel.mainContentBox.getHeight() + BlandUI.WIDGET_GAP);
  }

  /**
   * Only the vertical scroll bar reserves space on the right.
   */
  protected int getExtraRight() {
    return scrollBarPanelV.isVisible() ? scrollBarPanelV.mainContentBox.getWidth() + BlandUI.WIDGET_GAP : 0;
  }

  protected int getExtraBottom() {
    return scrollBarPanelH.isVisible() ? scrollBarPanelH.mainContentBox.getHeight() + BlandUI.WIDGET_GAP : 0;
  }

  /**
   * Goes through the clamp so widgets and the scroll bar are updated too.
   */
  public void resetScrollAmountH() {
    scrollAmountH = 0;
    clampScrollAmountH();
  }

  public void resetScrollAmountV() {
    scrollAmountV = 0;
    clampScrollAmountV();
  }

  /**
   * Replaces the base order, because the window size, reserves and scroll offsets must be settled
   * in between.
   */
  @Override
  public void rebuildPanel() {
    rebuildWidgets();

    // Don't care about box position yet
    mainVisibleBox.setWidth(scrollWidth == null ? mainContentBox.getWidth() : scrollWidth);
    mainVisibleBox.setHeight(scrollHeight == null ? mainContentBox.getHeight() : scrollHeight);

    // Rebuild integrated panels
    stickyColumn.rebuildWidgets();
    stickyHeader.rebuildWidgets();
    cornerPanel.rebuildWidgets();
    scrollBarPanelH.rebuildWidgets();
    scrollBarPanelV.rebuildWidgets();

    // Reposition panels (part.1)
    fullVisibleBox.copySizeFrom(mainVisibleBox);

    int extraLeft = getExtraLeft();
    int extraTop = getExtraTop();

    fullVisibleBox.expandWidth(extraLeft + getExtraRight());
    fullVisibleBox.expandHeight(extraTop + getExtraBottom());

    fullVisibleBox.setPosition(calcFullVisibleScreenBoxPos());
    fullVisibleBox.move(tweakX, tweakY);

    mainVisibleBox.copyPositionFrom(fullVisibleBox);
    mainVisibleBox.addX(extraLeft);
    mainVisibleBox.addY(extraTop);

    mainContentBox.copyPositionFrom(mainVisibleBox);

    // Reposition panels (part.2)
    stickyColumn.repositionPanel();
    stickyHeader.repositionPanel();
    cornerPanel.repositionPanel();
    scrollBarPanelH.repositionPanel();
    scrollBarPanelV.repositionPanel();

    // Reposition widgets
    repositionWidgets();
    integratedPanels.forEach(BlandPanel::repositionWidgets);

    // Set scroll amounts
    clampScrollAmountH();
    clampScrollAmountV();
  }

  /**
   * The sticky header moves with horizontal scrolling only, and the sticky column with vertical
   * scrolling only.
   */
  private void applyScrollAmountH() {
    applyScrollAmountH(this);
    applyScrollAmountH(stickyHeader);
  }

  private void applyScrollAmountV() {
    applyScrollAmountV(this);
    applyScrollAmountV(stickyColumn);
  }

  /**
   * The scroll amount is truncated to an int: window x 100, offset 30 and scroll 12.7 give x 118.
   */
  private void applyScrollAmountH(BlandPanel panel) {
    for (var widget : panel.widgets) {
      widget.setX(mainVisibleBox.getX() + ((IMixinAbstractWidget) widget).blandui$getPanelX() - (int) scrollAmountH);
    }
  }

  private void applyScrollAmountV(BlandPanel panel) {
    for (var widget : panel.widgets) {
      widget.setY(mainVisibleBox.getY() + ((IMixinAbstractWidget) widget).blandui$getPanelY() - (int) scrollAmountV);
    }
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);

    for (var panel : integratedPanels) {
      panel.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
  }

  @Override
  public boolean isVisible() {
    // A fixed-size window counts as visible even with no widgets, so its background and input area
    // remain.
    if (scrollWidth != null || scrollHeight != null) return true;
    return super.isVisible();
  }

  @Override
  public Optional<GuiEventListener> getChildAt(double x, double y) {
    // Integrated panels are checked first, so they take input where they overlap the content.
    for (var panel : integratedPanels) {
      Optional<GuiEventListener> child = panel.getChildAt(x, y);
      if (child.isPresent()) return child;
    }
    return super.getChildAt(x, y);
  }

  @Override
  public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
    // Events outside the full visible box, or on a panel with no scroll size, are left for other
    // listeners.
    if (!areCoordsInFullVisibleBox(x, y)) return false;
    if (scrollWidth == null && scrollHeight == null) return false;

    // Holding shift swaps the axes, so a vertical wheel scrolls horizontally.
    boolean hasShiftDown = Minecraft.getInstance().hasShiftDown();
    double amountH = hasShiftDown ? scrollY : scrollX;
    double amountV = hasShiftDown ? scrollX : scrollY;

    if (scrollWidth != null) {
      // Subtracting makes a positive wheel delta reduce the amount: delta 1 at speed 15 moves 15
      // pixels toward 0.
      scrollAmountH -= (amountH * scrollSpeed);
      clampScrollAmountH();
    }

    if (scrollHeight != null) {
      scrollAmountV -= (amountV * scrollSpeed);
      clampScrollAmountV();
    }

    // The event is consumed even when clamping leaves the amount unchanged.
    return true;
  }

  /**
   * Maps a 0 to 1 ratio onto the maximum scroll amount and re-places the widgets; unlike the clamp
   * method, it does not clamp or update the scroll bar.
   */
  protected void setScrollAmountH(double scrollRatioH) {
    double maxScrollAmount = mainContentBox.getWidth() - mainVisibleBox.getWidth();
    if (maxScrollAmount <= 0) {
      scrollAmountH = 0;
    } else {
      scrollAmountH = maxScrollAmount * scrollRatioH;
    }

    applyScrollAmountH();
  }

  protected void setScrollAmountV(double scrollRatioV) {
    double maxScrollAmount = mainContentBox.getHeight() - mainVisibleBox.getHeight();
    if (maxScrollAmount <= 0) {
      scrollAmountV = 0;
    } else {
      scrollAmountV = maxScrollAmount * scrollRatioV;
    }

    applyScrollAmountV();
  }

  /**
   * Fraction of the content shown, for example visible 100 of 400 gives 0.25, or 1.0 when
   * everything fits.
   */
  protected double calcScrollerSizeRatioH() {
    int contentWidth = mainContentBox.getWidth();
    int visibleWidth = mainVisibleBox.getWidth();
    if (contentWidth <= visibleWidth) {
      return 1.0;
    }

    return (double) visibleWidth / contentWidth;
  }

  protected double calcScrollerSizeRatioV() {
    int contentHeight = mainContentBox.getHeight();
    int visibleHeight = mainVisibleBox.getHeight();
    if (contentHeight <= visibleHeight) {
      return 1.0;
    }

    return (double) visibleHeight / contentHeight;
  }

  /**
   * Current position as a fraction of the maximum, or 0 when the content fits.
   */
  protected double calcScrollRatioH() {
    double maxScrollAmount = mainContentBox.getWidth() - mainVisibleBox.getWidth();
    if (maxScrollAmount <= 0) return 0;
    return scrollAmountH / maxScrollAmount;
  }

  protected double calcScrollRatioV() {
    double maxScrollAmount = mainContentBox.getHeight() - mainVisibleBox.getHeight();
    if (maxScrollAmount <= 0) return 0;
    return scrollAmountV / maxScrollAmount;
  }

  /**
   * For example, content 400 and window 100 give a maximum of 300, so an amount of 350 becomes 300
   * and the bar receives a ratio of 1.0.
   */
  protected void clampScrollAmountH() {
    double maxScrollAmount = mainContentBox.getWidth() - mainVisibleBox.getWidth();
    if (maxScrollAmount <= 0) {
      scrollAmountH = 0;
    } else {
      scrollAmountH = Math.clamp(scrollAmountH, 0, maxScrollAmount);
    }

    applyScrollAmountH();
    scrollBarPanelH.applyScrollRatio(calcScrollRatioH());
  }

  protected void clampScrollAmountV() {
    double maxScrollAmount = mainContentBox.getHeight() - mainVisibleBox.getHeight();
    if (maxScrollAmount <= 0) {
      scrollAmountV = 0;
    } else {
      scrollAmountV = Math.clamp(scrollAmountV, 0, maxScrollAmount);
    }

    applyScrollAmountV();
    scrollBarPanelV.applyScrollRatio(calcScrollRatioV());
  }

  public void setScrollSpeed(int scrollSpeed) {
    // Zero or negative speeds are ignored.
    if (scrollSpeed > 0) this.scrollSpeed = scrollSpeed;
  }

  public StickyColumn getStickyColumn() {
    return stickyColumn;
  }

  public StickyHeader getStickyHeader() {
    return stickyHeader;
  }

  public CornerPanel getCornerPanel() {
    return cornerPanel;
  }
}
