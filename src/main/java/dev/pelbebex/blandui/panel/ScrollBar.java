/*
 * Draggable scroll bar widget that maps a scroller position along a fixed-length track to a scroll
 * ratio on its BlandScrollPanel, in either orientation. The constructor sizes the widget and seeds
 * the scroller from the panel's current ratios. Clicks and drags move the scroller and push the
 * new ratio back through updateScrollPanel, while updateScrollBar accepts ratios coming the other
 * way. Rendering recomputes isScrollerHovered on each frame, and onClick reads that flag to choose
 * between grabbing the scroller and jumping it to the click point.
 */
package dev.pelbebex.blandui.panel;

import com.mojang.blaze3d.platform.cursor.CursorType;
import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Vector2d;

public class ScrollBar extends AbstractWidget {

    protected static final int TRACK_THICKNESS       = 6;
    protected static final int MIN_TRACK_LENGTH      = 6;
    protected static final int SCROLLER_THICKNESS    = 6;
    protected static final int MIN_SCROLLER_LENGTH   = 6;

    /**
     * Fill colors in ARGB form, which graphics.fill takes directly.
     */
    protected static final int BG_COLOR              = 0x88000000;
    protected static final int BG_COLOR_HOVERED      = 0x88BDBEBF;
    protected static final int SCROLLER_COLOR        = 0x88FFFFFF;
    protected static final int SCROLLER_COLOR_HOVERED= 0xAAFFFFFF;
    
    protected final BlandScrollPanel parent;
    
    protected final Orientation orientation;
    /**
     * Track length in pixels along the orientation axis, never below MIN_TRACK_LENGTH.
     */
    protected final int trackLength;
    
    /**
     * Scroller length and offset are doubles measured in pixels from the track start; they are
     * cast to int only when drawn or hit-tested.
     */
    protected double scrollerLength;
    protected double scrollerOffset;
    protected boolean dragging;
    protected boolean isScrollerHovered;

    /**
     * Holds the mouse coordinate captured on click, and only the component for the active axis is
     * ever written.
     */
    protected final Vector2d mouseEvent = new Vector2d(0, 0);
    /**
     * Scroller offset at click time; onDrag adds the mouse travel since the click to this value.
     */
    protected double mouseClickScrollerOffsetLocal;

    protected ScrollBar(BlandScrollPanel parent, Orientation orientation, int trackLength) {
        super(0, 0, 0, 0, Component.empty());

        this.parent = parent;
        this.orientation = orientation;
        // The clamp runs before the field is stored, so a tiny or negative request still yields
        // the minimum track.
        trackLength = Math.max(MIN_TRACK_LENGTH, trackLength);
        this.trackLength  = trackLength;
        
        switch (orientation) {
            case HORIZONTAL:
                setWidth (trackLength);
                setHeight(TRACK_THICKNESS);
                updateScrollBar(parent.calcScrollRatioH(), parent.calcScrollerSizeRatioH());
                break;
            case VERTICAL:
                setWidth (TRACK_THICKNESS);
                setHeight(trackLength);
                updateScrollBar(parent.calcScrollRatioV(), parent.calcScrollerSizeRatioV());
                break;
        }
    }

    /**
     * Converts the offset into a ratio. With a track of 100 and a scroller of 25, an offset of 30
     * gives 30 / 75 = 0.4. When the scroller fills the track, the ratio is forced to 0 instead of
     * dividing by zero or by a negative number.
     */
    private void updateScrollPanel() {
        double maxScrollerOffset = trackLength - scrollerLength;
        double scrollRatio = maxScrollerOffset <= 0 ? 0.0 : scrollerOffset / maxScrollerOffset;

        switch (orientation) {
            case HORIZONTAL:
                parent.setScrollAmountH(scrollRatio);
                break;
            case VERTICAL:
                parent.setScrollAmountV(scrollRatio);
                break;
        }
    }
    /**
     * Inverse of updateScrollPanel. A size ratio of 0.25 on a track of 100 gives a length of 25,
     * and a scroll ratio of 0.4 then gives an offset of 0.4 × 75 = 30. The floor of
     * MIN_SCROLLER_LENGTH keeps the scroller large enough to grab.
     */
    protected void updateScrollBar(double scrollRatio, double scrollerSizeRatio) {
        scrollerLength = trackLength * scrollerSizeRatio;
        scrollerLength = Math.max(MIN_SCROLLER_LENGTH, scrollerLength);
        double maxScrollerOffset = trackLength - scrollerLength;
        scrollerOffset = maxScrollerOffset * scrollRatio;
    }

    /**
     * Uses the same int-cast bounds as the drawn scroller, so hit testing matches the painted
     * pixels.
     */
    private boolean areCoordinatesInScroller(double mouseX, double mouseY) {
        return switch (orientation) {
            case HORIZONTAL ->  mouseX >= getX() + (int) scrollerOffset 
                             && mouseY >= getY()
                             && mouseX <  getX() + (int) (scrollerOffset + scrollerLength)
                             && mouseY <  getBottom();
            case VERTICAL   ->  mouseX >= getX()
                             && mouseY >= getY() + (int) scrollerOffset
                             && mouseX <  getRight()
                             && mouseY <  getY() + (int) (scrollerOffset + scrollerLength);
        };
    }

    @Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
        dragging = true;

        switch (orientation) {
            case HORIZONTAL:
                mouseEvent.x = event.x();
                break;
            case VERTICAL:
                mouseEvent.y = event.y();
                break;
        }

        // A click off the scroller centres it on the cursor. For example, a track at x 10 with a
        // scroller of 20 and a click at 50 gives 50 - 10 - 10 = 30, which is then clamped to 0
        // through trackLength - scrollerLength.
        if (!isScrollerHovered) {
            scrollerOffset = switch (orientation) {
                case HORIZONTAL -> event.x() - getX() - scrollerLength / 2;
                case VERTICAL   -> event.y() - getY() - scrollerLength / 2;
            };

            scrollerOffset = Mth.clamp(scrollerOffset, 
                                        0, 
                                        trackLength - scrollerLength);
            updateScrollPanel();
        }
        
        // Recorded after any jump, so a drag that follows continues from where the scroller now
        // sits.
        mouseClickScrollerOffsetLocal = scrollerOffset;
    }
    public void onRelease(MouseButtonEvent event) {
        dragging = false;
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dx, double dy) {
        // The offset is computed from the click origin rather than by accumulating dx and dy.
        // After clamping at an end, the scroller moves again only once the cursor comes back past
        // the matching point.
        scrollerOffset = switch (orientation) {
            case HORIZONTAL -> mouseClickScrollerOffsetLocal + event.x() - mouseEvent.x;
            case VERTICAL   -> mouseClickScrollerOffsetLocal + event.y() - mouseEvent.y;
        };

        scrollerOffset = Mth.clamp(scrollerOffset, 
                                    0, 
                                    trackLength - scrollerLength);
        updateScrollPanel();
    }

    /**
     * Left empty so that clicking the bar plays no button sound.
     */
    @Override
    public void playDownSound(SoundManager handler) {}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Refreshed during rendering, and onClick reads it, so hover state reflects the last drawn
        // frame.
        isScrollerHovered = areCoordinatesInScroller(mouseX, mouseY);

        graphics.fill(getX(), getY(), getRight(), getBottom(), 
                        isHovered() 
                        ? BG_COLOR_HOVERED 
                        : BG_COLOR);
        
        switch (orientation) {
            case HORIZONTAL:
                graphics.fill(getX() + (int) scrollerOffset, 
                                getY(), 
                                getX() + (int) (scrollerOffset + scrollerLength),
                                getBottom(), 
                                isScrollerHovered 
                                ? SCROLLER_COLOR_HOVERED 
                                : SCROLLER_COLOR);
                break;
            case VERTICAL:
                graphics.fill(getX(), 
                                getY() + (int) scrollerOffset, 
                                getRight(),
                                getY() + (int) (scrollerOffset + scrollerLength), 
                                isScrollerHovered 
                                ? SCROLLER_COLOR_HOVERED 
                                : SCROLLER_COLOR);
                break;
        }

        handleCursor(graphics);
	}

    @Override
	protected void handleCursor(GuiGraphicsExtractor graphics) {
		// Requests a pointing hand while hovering and resize arrows along the axis while dragging;
		// when the cursor is off the scroller, no cursor is requested.
		if (isScrollerHovered) { 
            CursorType type = dragging
                ? switch (orientation) {
                    case HORIZONTAL -> CursorTypes.RESIZE_EW;
                    case VERTICAL   -> CursorTypes.RESIZE_NS;
                }
                : CursorTypes.POINTING_HAND;

			graphics.requestCursor(type);
        }
	}
    
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {

    }

}
