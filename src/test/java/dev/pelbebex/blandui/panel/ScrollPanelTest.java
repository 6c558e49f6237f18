package dev.pelbebex.blandui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.screen.BlandScreen;
import dev.pelbebex.blandui.widget.BlandButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A 50 x 50 scroll panel at the top left (3, 3) over 200 x 200 of content: up to 150 of scroll
 * each way. The horizontal bar lies at y 55 to 61, the vertical one at x 55 to 61.
 */
class ScrollPanelTest
{
   private Game game;
   private BlandScrollPanel panel;
   private BlandButton content;

   @BeforeEach
   void openPanel()
   {
      game = new Game();
      content = BlandButton.create().withSize(200);
      panel = BlandPanel.scroll(50, 50).layoutWidgets(p -> p.addWidget(content));
      panel.setPosition(ScreenPos.TOP_LEFT);
      game.open(new BlandScreen(screen -> screen.addRootPanel(panel)));
   }

   @Test
   void theWheelScrollsWithinZeroAndContentLessVisible()
   {
      game.run("scroll 20 20 0 -1");
      assertEquals(15, panel.scrollAmountV);
      assertEquals(3 - 15, content.getY());

      game.run("scroll 20 20 0 -20");
      assertEquals(150, panel.scrollAmountV);
      game.run("scroll 20 20 0 20");
      assertEquals(0, panel.scrollAmountV);

      game.run("scroll 200 200 0 -1");
      assertEquals(0, panel.scrollAmountV);

      // The content runs on below the panel, but only its visible part takes clicks.
      game.run("click 40 70");
      assertFalse(game.minecraft().log.contains("sound: ui.button.click"));
      game.run("click 40 40");
      assertTrue(game.minecraft().log.contains("sound: ui.button.click"));
   }

   @Test
   void shiftTurnsTheWheelSideways()
   {
      game.run("shift on", "scroll 20 20 0 -1");
      assertEquals(15, panel.scrollAmountH);
      assertEquals(0, panel.scrollAmountV);
      assertEquals(3 - 15, content.getX());
   }

   @Test
   void theScrollerShowsTheVisibleShareAndATrackClickCentresIt()
   {
      assertEquals(0.25, panel.calcScrollerSizeRatioH());
      assertEquals(12.5, panel.scrollBarPanelH.scrollBar.scrollerLength);
      // The vertical track also spans the horizontal bar: 50 + 6 + 2.
      assertEquals(58, panel.scrollBarPanelV.scrollBar.trackLength);

      // Centred under x 25 of the track: offset 18.75 of 37.5, half of the 150.
      game.run("click 28 57");
      assertEquals(75, panel.scrollAmountH);
      game.run("click 52 57");
      assertEquals(150, panel.scrollAmountH);
   }

   @Test
   void draggingTheScrollerScrollsByTheShareMoved()
   {
      game.run("press 57 5", "drag 57 15");
      assertEquals(150 * 10 / (58 - 14.5), panel.scrollAmountV, 1e-9);
      game.run("drag 57 200", "release 57 200");
      assertEquals(150, panel.scrollAmountV);
   }
}
