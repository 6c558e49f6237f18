/*
 * Checks the length helpers and ScreenBoxPositioner on plain boxes, then lays out panels and reads
 * back their boxes and the panel offset each widget gets. Screen positions keep 3 from the edges
 * and centre by halving the screen and box sizes separately. Relative positions place a box beside
 * a reference box and add the gap only on the side facing away from it.
 */
package dev.pelbebex.blandui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;
import dev.pelbebex.blandui.widget.BlandButton;
import dev.pelbebex.blandui.widget.BlandLabel;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.joml.Vector2i;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Where panels go on the 427 x 240 screen and where their widgets go inside them.
 */
class PanelPlacementTest
{
   /**
    * Each test boots a game first; the 427 x 240 screen in the expected values is its size.
    */
   @BeforeEach
   void startGame()
   {
      new Game();
   }

   private static ScreenBox box(int x, int y, int width, int height)
   {
      ScreenBox box = new ScreenBox();
      box.setPosition(new Vector2i(x, y));
      box.setSize(width, height);
      return box;
   }

   private static BlandButton button(int size)
   {
      return BlandButton.create().withSize(size);
   }

   private static Vector2i offset(AbstractWidget widget)
   {
      return new Vector2i(((IMixinAbstractWidget) widget).blandui$getPanelX(), ((IMixinAbstractWidget) widget).blandui$getPanelY());
   }

   @Test
   void screenPositionsKeepAMarginOfThreeAndCentreByHalves()
   {
      // Three 12-wide items with 2 between them give 3 * 12 + 2 * 2 = 40; zero items give 0, with
      // no gap.
      assertEquals(40, BlandUI.calcLength(3, 12, 2));
      assertEquals(0, BlandUI.calcLength(0, 12, 2));
      // Nine columns: 12 for the first and 14 for each of the other eight, 124 in all.
      assertEquals(12 + 14 * 8, BlandUI.calcWidth(9));

      ScreenBox box = box(0, 0, 101, 51);
      // Each half is rounded down on its own: 213 - 50 = 163 and 120 - 25 = 95, where (240 - 51) /
      // 2 would give 94.
      assertEquals(new Vector2i(213 - 50, 120 - 25), ScreenBoxPositioner.calcScreenBoxPos(box, ScreenPos.CENTER));
      assertEquals(new Vector2i(3, 3), ScreenBoxPositioner.calcScreenBoxPos(box, ScreenPos.TOP_LEFT));
      // The 3 margin holds at the far edges: 427 - 101 - 3 = 323 and 240 - 51 - 3 = 186.
      assertEquals(new Vector2i(427 - 101 - 3, 240 - 51 - 3), ScreenBoxPositioner.calcScreenBoxPos(box, ScreenPos.BOTTOM_RIGHT));
      assertEquals(new Vector2i(427 - 101 - 3, 120 - 25), ScreenBoxPositioner.calcScreenBoxPos(box, ScreenPos.RIGHT_CENTER));
   }

   @Test
   void relativePositionsApplyTheGapOnlyAwayFromTheReference()
   {
      ScreenBox ref = box(50, 50, 20, 7);
      ScreenBox box = box(0, 0, 10, 4);
      // The reference spans x 50 to 70 and y 50 to 57. LEFT_CENTER puts the box 10 + 2 to its
      // left, at x 38, and centres it by halves: 50 + 3 - 2 = 51.
      assertEquals(new Vector2i(38, 51), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.LEFT_CENTER, 2));
      // TOP_RIGHT lines up the right edges, 70 - 10 = 60, with the gap only above: 50 - 4 - 2 =
      // 44.
      assertEquals(new Vector2i(60, 44), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.TOP_RIGHT, 2));
      assertEquals(new Vector2i(55, 59), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.BOTTOM_CENTER, 2));
      // RIGHT_BOTTOM gives x 70 + 2 = 72 and keeps the bottom edges level: 57 - 4 = 53.
      assertEquals(new Vector2i(72, 53), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.RIGHT_BOTTOM, 2));
      // Corner positions take the gap on both axes.
      assertEquals(new Vector2i(38, 44), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.CORNER_TOP_LEFT, 2));
      assertEquals(new Vector2i(72, 59), ScreenBoxPositioner.calcScreenBoxPos(ref, box, RelativePos.CORNER_BOTTOM_RIGHT, 2));
   }

   @Test
   void aChildPanelFollowsItsParentWithGapAndTweak()
   {
      BlandPanel parent = BlandPanel.fixedWidth(40).withPosition(ScreenPos.TOP_LEFT).layoutWidgets(p -> p.addWidget(button(12)));
      BlandPanel child = BlandPanel.simple().layoutWidgets(p -> p.addWidget(button(10)));
      // The child goes below the parent's 12-high box at y 3 with a gap of 4, then the tweak moves
      // it by (1, -2): y 3 + 12 + 4 - 2 = 17 and x 3 + 1 = 4.
      child.setPosition(parent, RelativePos.BOTTOM_LEFT, 4);
      child.setTweak(1, -2);
      parent.rebuildPanel();
      child.rebuildPanel();
      assertEquals(3 + 1, child.getFullVisibleBox().getX());
      assertEquals(3 + 12 + 4 - 2, child.getFullVisibleBox().getY());
      // The child's widget starts at its panel's x, tweak included.
      assertEquals(3 + 1, child.getWidgets().getFirst().getX());

      // A negative gap is clamped to 0, and a visual gap of 1 reads back as a panel gap of 5.
      child.setPanelGap(-3);
      assertEquals(0, child.getPanelGap());
      child.setVisualGap(1);
      assertEquals(5, child.getPanelGap());

      // A screen position detaches the child from its parent, but the tweak still applies: 427 -
      // 10 - 3 + 1 = 415.
      child.setPosition(ScreenPos.BOTTOM_RIGHT);
      assertFalse(parent.getChildPanels().contains(child));
      child.rebuildPanel();
      assertEquals(427 - 10 - 3 + 1, child.getFullVisibleBox().getX());
   }

   @Test
   void addAppendAndGridOffsetsWithAutoFill()
   {
      BlandPanel panel = BlandPanel.fixedWidth(50).withPosition(ScreenPos.TOP_LEFT);
      BlandLabel label = new BlandLabel(Component.literal("a"));
      BlandButton down = button(10), right = button(10), up = button(10), left = button(10), cell = button(10);
      panel.layoutWidgets(p ->
      {
         p.addWidget(label);
         // addDown puts the button 14 below the label.
         p.addDown(down);
         // Each append places a widget next to the previous one with a gap of 2: right to x 10 + 2
         // = 12, up to y 14 - 10 - 2 = 2, left back to x 12 - 10 - 2 = 0.
         p.appendRight(right);
         p.appendUp(up);
         p.appendLeft(left);
         // Grid column 2, row 1 in steps of 14 gives the offset (28, 14).
         p.addGridWidget(cell, 2, 1);
      });
      panel.rebuildPanel();

      // The label fills the fixed width; a button given its own size keeps it.
      assertEquals(50, label.getWidth());
      assertEquals(10, down.getWidth());
      assertEquals(new Vector2i(0, 14), offset(down));
      assertEquals(new Vector2i(12, 14), offset(right));
      assertEquals(new Vector2i(12, 2), offset(up));
      assertEquals(new Vector2i(0, 2), offset(left));
      assertEquals(new Vector2i(28, 14), offset(cell));
      assertEquals(50, panel.getMainContentBox().getWidth());
      // The content height runs to the bottom of the second row: 14 + 10 = 24.
      assertEquals(24, panel.getMainContentBox().getHeight());
      assertEquals(3 + 28, cell.getX());
      assertEquals(3 + 14, cell.getY());

      BlandPanel simple = BlandPanel.simple().layoutWidgets(p ->
      {
         p.addRight(button(10));
         // The explicit gap of 4 replaces the default: 10 + 4 + 10 = 24 wide.
         p.addRight(button(10), 4);
      });
      simple.rebuildPanel();
      assertEquals(24, simple.getMainContentBox().getWidth());
   }
}
