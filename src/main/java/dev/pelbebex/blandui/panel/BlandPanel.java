/*
 * Groups widgets into a rectangular panel, storing each widget's offset inside the panel and
 * growing a content box to fit them. The content, main visible and full visible boxes share one
 * size and position here, while subclasses can make them differ. A panel sits either at a screen
 * position or beside a parent panel, and each parent keeps a list of its attached children so the
 * whole tree can be collected. The expected order is layoutWidgets to set the adder, then
 * rebuildPanel, which re-adds widgets, places the boxes and converts widget offsets to screen
 * coordinates. Rendering clips widgets to the main visible box, and hit-testing reaches only
 * widgets inside it.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;

import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

import org.joml.Vector2i;
import org.jspecify.annotations.Nullable;

public class BlandPanel extends AbstractContainerEventHandler {
  /**
   * Default background fill, used until setBgColor replaces it.
   */
  protected static final int BG_COLOR = 0x3E000000;
  protected static final int DEFAULT_PANEL_GAP = 5;

  /// Creates a standard panel with no width constraint.
  public static BlandPanel simple() {
    return new BlandPanel(null);
  }

  /// Creates a panel with a fixed width.
  public static BlandPanel fixedWidth(int fixedWidth) {
    return new BlandPanel(fixedWidth);
  }

  /// Creates a panel with scroll behavior.
  public static BlandScrollPanel scroll(@Nullable Integer scrollWidth, @Nullable Integer scrollHeight) {
    return new BlandScrollPanel(scrollWidth, scrollHeight);
  }

  public static BlandColorPanel color(BlandColorPanel.ColorSupplier colorSupplier, BlandColorPanel.ColorApplier colorApplier) {
    return new BlandColorPanel(colorSupplier, colorApplier);
  }

  /**
   * The content box grows with widget offsets; repositionPanel copies its size into both visible
   * boxes and copies their position back into it.
   */
  protected final ScreenBox mainContentBox, mainVisibleBox, fullVisibleBox;
  protected final @Nullable Integer fixedWidth;

  /**
   * Extra offsets added after the computed position, so they shift the panel without changing how
   * it is anchored.
   */
  protected int tweakX, tweakY;
  /**
   * Grid cell size and origin used only by addGridWidget.
   */
  protected int gridWidth = BlandUI.GRID_WIDTH, gridHeight = BlandUI.GRID_HEIGHT;
  protected int gridStartX = 0, gridStartY = 0;
  protected int bgColor = BG_COLOR;
  protected boolean shouldDrawBackground = true;

  protected final PanelOutline outline = new PanelOutline();
  protected final List<AbstractWidget> widgets = new ArrayList<>();
  /**
   * Replayed on every rebuildWidgets; the default EMPTY value means rebuilding yields no widgets
   * until layoutWidgets sets one.
   */
  protected WidgetAdder adder = WidgetAdder.EMPTY;

  /**
   * Either screenPos or the parent, relativePos and panelGap trio is in use; each setPosition
   * variant clears the other.
   */
  protected @Nullable ScreenPos screenPos;
  protected @Nullable BlandPanel parent;
  protected @Nullable RelativePos relativePos;
  protected @Nullable Integer panelGap;
  protected List<BlandPanel> childPanels = new ArrayList<>();

  /**
   * A fixed width pins the content box width before any widget is added; clearWidgets then resets
   * only the height.
   */
  protected BlandPanel(@Nullable Integer fixedWidth) {
    this.mainContentBox = new ScreenBox();
    this.mainVisibleBox = new ScreenBox();
    this.fullVisibleBox = new ScreenBox();

    this.fixedWidth = fixedWidth;
    if (fixedWidth != null) {
      mainContentBox.setWidth(fixedWidth);
    }
  }

  public BlandPanel withPosition(ScreenPos screenPos) {
    setPosition(screenPos);
    return this;
  }

  /**
   * Switching to a screen position detaches the panel from its parent's child list and clears the
   * relative fields, so calcFullVisibleScreenBoxPos uses screenPos. A null argument changes
   * nothing.
   */
  public void setPosition(ScreenPos screenPos) {
    if (screenPos == null) return;
    this.screenPos = screenPos;

    if (parent != null) parent.childPanels.remove(this);
    parent = null;
    relativePos = null;
    panelGap = null;
  }

  /**
   * Adds 4 and passes the result to setPanelGap, so a visual gap of 3 gives a panel gap of 7; it
   * has no effect without a parent.
   */
  public void setVisualGap(int visualGap) {
    setPanelGap(4 + visualGap);
  }

  /**
   * Ignored for unattached panels; negative values are clamped to 0.
   */
  public void setPanelGap(int panelGap) {
    if (parent == null) return;
    this.panelGap = Math.max(0, panelGap);
  }

  public void setPosition(RelativePos relativePos) {
    if (parent == null) return;
    this.relativePos = relativePos;
  }

  public void setPosition(RelativePos relativePos, int panelGap) {
    if (parent == null) return;
    this.relativePos = relativePos;
    this.panelGap = Math.max(0, panelGap);
  }

  public void setPosition(BlandPanel parent, RelativePos relativePos) {
    setPosition(parent, relativePos, DEFAULT_PANEL_GAP);
  }

  /**
   * Leaves a different previous parent's list, joins the new parent's list at most once
   * (re-attaching to the same parent adds no duplicate), and clears screenPos. A null parent or
   * relativePos changes nothing.
   */
  public void setPosition(BlandPanel parent, RelativePos relativePos, int panelGap) {
    if (parent == null || relativePos == null) return;

    if (this.parent != null && this.parent != parent) this.parent.childPanels.remove(this);
    this.parent = parent;
    this.relativePos = relativePos;
    this.panelGap = Math.max(0, panelGap);

    if (!parent.childPanels.contains(this)) parent.childPanels.add(this);
    screenPos = null;
  }

  public List<BlandPanel> getChildPanels() {
    return childPanels;
  }

  /**
   * Depth-first, with each panel listed before its children.
   */
  public List<BlandPanel> getSelfAndDescendantPanels() {
    List<BlandPanel> list = new ArrayList<>();
    collectPanel(this, list);
    return list;
  }

  protected void collectPanel(BlandPanel current, List<BlandPanel> container) {
    container.add(current);

    for (BlandPanel childPanel : current.getChildPanels()) {
      collectPanel(childPanel, container);
    }
  }

  protected boolean areCoordsInFullVisibleBox(double x, double y) {
    return areCoordsInFullVisibleBox(x, y, 0);
  }

  public boolean areCoordsInFullVisibleBox(double x, double y, int margin) {
    return fullVisibleBox.containsPoint(x, y, margin);
  }

  /**
   * The order matters: widgets must exist before the panel is placed, because placement uses the
   * content size. Widget screen coordinates must be set last, because they use the box position.
   */
  public void rebuildPanel() {
    rebuildWidgets();
    repositionPanel();
    repositionWidgets();
  }

  public void rebuildWidgets() {
    clearWidgets();
    adder.addWidgets(this);
  }

  /**
   * Size flows from content to full visible to main visible. Position flows back the other way,
   * and the tweak is applied after the computed position.
   */
  public void repositionPanel() {
    fullVisibleBox.copySizeFrom(mainContentBox);
    mainVisibleBox.copySizeFrom(fullVisibleBox);

    fullVisibleBox.setPosition(calcFullVisibleScreenBoxPos());
    fullVisibleBox.move(tweakX, tweakY);

    mainVisibleBox.copyPositionFrom(fullVisibleBox);
    mainContentBox.copyPositionFrom(mainVisibleBox);
  }

  /**
   * Falls back to screen centre unless parent, relativePos and gap are all set. The relative case
   * reads the parent's full visible box as it currently is, so the parent should be repositioned
   * first.
   */
  protected Vector2i calcFullVisibleScreenBoxPos() {
    if (parent == null || relativePos == null || panelGap == null) {
      return ScreenBoxPositioner.calcScreenBoxPos(fullVisibleBox, screenPos != null ? screenPos : ScreenPos.CENTER);
    }

    return ScreenBoxPositioner.calcScreenBoxPos(parent.fullVisibleBox, fullVisibleBox, relativePos, panelGap);
  }

  /**
   * Screen coordinate is the content box origin plus the offset stored on the widget.
   */
  public void repositionWidgets() {
    for (AbstractWidget widget : widgets) {
      widget.setX(mainContentBox.getX() + ((IMixinAbstractWidget) widget).blandui$getPanelX());
      widget.setY(mainContentBox.getY() + ((IMixinAbstractWidget) widget).blandui$getPanelY());
    }
  }

  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    // Scissoring to the main visible box hides widget parts outside it.
    graphics.enableScissor(mainVisibleBox.getLeft(), mainVisibleBox.getTop(), mainVisibleBox.getRight(), mainVisibleBox.getBottom());
    for (AbstractWidget widget : widgets) {
      widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
    graphics.disableScissor();
  }

  public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    // Skipped when disabled or when there are no widgets; the fill extends past the full visible
    // box by each side of the outline.
    if (!shouldDrawBackground) return;
    if (!isVisible()) return;

    // Draw background
    graphics.fill(
        fullVisibleBox.getLeft() - outline.left(),
        fullVisibleBox.getTop() - outline.top(),
        fullVisibleBox.getRight() + outline.right(),
        fullVisibleBox.getBottom() + outline.bottom(),
        bgColor);
  }

  public BlandPanel layoutWidgets(WidgetAdder adder) {
    this.adder = adder;
    return this;
  }

  public void addGridWidget(AbstractWidget widget, int x, int y) {
    // Offsets are grid start plus cell size times cell index; for example, start (2,3), cell 20x10
    // and cell (1,2) give offset (22,23).
    addWidget(widget, gridStartX + gridWidth * x, gridStartY + gridHeight * y);
  }

  public void addWidget(AbstractWidget widget) {
    addDown(widget, BlandUI.WIDGET_GAP);
  }

  public void appendUp(AbstractWidget widget) {
    appendUp(widget, BlandUI.WIDGET_GAP);
  }

  public void appendDown(AbstractWidget widget) {
    appendDown(widget, BlandUI.WIDGET_GAP);
  }

  public void appendLeft(AbstractWidget widget) {
    appendLeft(widget, BlandUI.WIDGET_GAP);
  }

  public void appendRight(AbstractWidget widget) {
    appendRight(widget, BlandUI.WIDGET_GAP);
  }

  public void addDown(AbstractWidget widget) {
    addDown(widget, BlandUI.WIDGET_GAP);
  }

  public void addRight(AbstractWidget widget) {
    addRight(widget, BlandUI.WIDGET_GAP);
  }

  public void addDown(AbstractWidget widget, int gap) {
    // The first widget goes at (0,0); later ones go at x 0, below the current content height plus
    // the gap. For example, height 40 and gap 4 give y 44.
    addWidget(widget, 0, widgets.isEmpty() ? 0 : mainContentBox.getHeight() + gap);
  }

  public void addRight(AbstractWidget widget, int gap) {
    // Same as addDown across the width: the first widget goes at (0,0), then each one after the
    // current content width plus the gap.
    addWidget(widget, widgets.isEmpty() ? 0 : mainContentBox.getWidth() + gap, 0);
  }

  /**
   * Places the widget relative to the last added widget rather than the content box, with its
   * bottom edge one gap above that widget's top. For example, last y 50, gap 4 and height 20 give
   * y 26. Negative offsets are stored as they are and never grow the content box. An empty panel
   * falls back to addDown, which places the widget at (0,0).
   */
  public void appendUp(AbstractWidget widget, int gap) {
    if (widgets.isEmpty()) {
      addDown(widget, gap);
      return;
    }

    var last = widgets.getLast();
    int panelX = ((IMixinAbstractWidget) last).blandui$getPanelX();
    int panelY = ((IMixinAbstractWidget) last).blandui$getPanelY() - gap - widget.getHeight();
    addWidget(widget, panelX, panelY);
  }

  /**
   * Keeps the last widget's x and starts one gap below its bottom edge.
   */
  public void appendDown(AbstractWidget widget, int gap) {
    if (widgets.isEmpty()) {
      addDown(widget, gap);
      return;
    }

    var last = widgets.getLast();
    int panelX = ((IMixinAbstractWidget) last).blandui$getPanelX();
    int panelY = ((IMixinAbstractWidget) last).blandui$getPanelY() + last.getHeight() + gap;
    addWidget(widget, panelX, panelY);
  }

  /**
   * Keeps the last widget's y and ends one gap left of its x.
   */
  public void appendLeft(AbstractWidget widget, int gap) {
    if (widgets.isEmpty()) {
      addDown(widget, gap);
      return;
    }

    var last = widgets.getLast();
    int panelX = ((IMixinAbstractWidget) last).blandui$getPanelX() - gap - widget.getWidth();
    int panelY = ((IMixinAbstractWidget) last).blandui$getPanelY();
    addWidget(widget, panelX, panelY);
  }

  /**
   * Keeps the last widget's y and starts one gap past its right edge.
   */
  public void appendRight(AbstractWidget widget, int gap) {
    if (widgets.isEmpty()) {
      addDown(widget, gap);
      return;
    }

    var last = widgets.getLast();
    int panelX = ((IMixinAbstractWidget) last).blandui$getPanelX() + last.getWidth() + gap;
    int panelY = ((IMixinAbstractWidget) last).blandui$getPanelY();
    addWidget(widget, panelX, panelY);
  }

  /**
   * Offsets are stored on the widget through the mixin accessor, which repositionWidgets and
   * subclasses later read.
   */
  public void addWidget(AbstractWidget widget, int panelX, int panelY) {
    ((IMixinAbstractWidget) widget).blandui$setPanelX(panelX);
    ((IMixinAbstractWidget) widget).blandui$setPanelY(panelY);
    widgets.add(widget);

    // Update main content box size
    if (fixedWidth != null && ((IMixinAbstractWidget) widget).blandui$isAutoFillWidth()) {
      widget.setWidth(fixedWidth);
      if (widget instanceof EditBox editBox) {
        editBox.moveCursorToStart(false);
        editBox.moveCursorToEnd(false);
      }
    } else {
      // The box only grows: panelX 10 and width 50 make the content width at least 60.
      int right = panelX + widget.getWidth();
      if (right > mainContentBox.getWidth()) mainContentBox.setWidth(right);
    }

    // Height grows to the widget's bottom edge in every case, fixed width or not.
    int bottom = panelY + widget.getHeight();
    if (bottom > mainContentBox.getHeight()) mainContentBox.setHeight(bottom);
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  public void setShouldDrawBackground(boolean draw) {
    this.shouldDrawBackground = draw;
  }

  /**
   * Fixed-width panels keep their width; other panels shrink to zero in both dimensions until
   * widgets are added again.
   */
  protected void clearWidgets() {
    widgets.clear();

    if (fixedWidth != null) {
      mainContentBox.setHeight(0);
    } else {
      mainContentBox.setSize(0);
    }
  }

  public boolean isEmpty() {
    return this.widgets.isEmpty();
  }

  /**
   * Visibility means having widgets; subclasses may widen this.
   */
  public boolean isVisible() {
    return !isEmpty();
  }

  public @Nullable BlandPanel getParent() {
    return parent;
  }

  @Override
  public List<? extends GuiEventListener> children() {
    return widgets;
  }

  /**
   * Returns nothing when the panel has no widgets or the point lies outside the main visible box,
   * so clipped widget parts cannot take input.
   */
  @Override
  public Optional<GuiEventListener> getChildAt(double x, double y) {
    if (!isVisible()) return Optional.empty();
    if (!mainVisibleBox.containsPoint(x, y)) return Optional.empty();
    return super.getChildAt(x, y);
  }

  public void setTweakX(int tweakX) {
    this.tweakX = tweakX;
  }

  public void setTweakY(int tweakY) {
    this.tweakY = tweakY;
  }

  public void setTweak(int tweakX, int tweakY) {
    setTweakX(tweakX);
    setTweakY(tweakY);
  }

  public void setGrid(int width, int height) {
    this.gridWidth = width;
    this.gridHeight = height;
  }

  public void setGridStart(int x, int y) {
    this.gridStartX = x;
    this.gridStartY = y;
  }

  public int getGridStartX() {
    return gridStartX;
  }

  public int getGridStartY() {
    return gridStartY;
  }

  public ScreenBox getMainContentBox() {
    return mainContentBox;
  }

  public ScreenBox getMainVisibleBox() {
    return mainVisibleBox;
  }

  public ScreenBox getFullVisibleBox() {
    return fullVisibleBox;
  }

  public List<AbstractWidget> getWidgets() {
    return widgets;
  }

  public PanelOutline getOutline() {
    return outline;
  }

  public int getTweakX() {
    return tweakX;
  }

  public int getTweakY() {
    return tweakY;
  }

  public int getGridWidth() {
    return gridWidth;
  }

  public int getGridHeight() {
    return gridHeight;
  }

  public int getBgColor() {
    return bgColor;
  }

  public boolean shouldDrawBackground() {
    return shouldDrawBackground;
  }

  public WidgetAdder getAdder() {
    return adder;
  }

  public @Nullable ScreenPos getScreenPos() {
    return screenPos;
  }

  public @Nullable RelativePos getRelativePos() {
    return relativePos;
  }

  public @Nullable Integer getPanelGap() {
    return panelGap;
  }
}
