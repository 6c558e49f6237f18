/*
 * Puts one 100-wide integer slider at the top left and records the values handed to its apply
 * callback. The value is truncated from the handle position, clamped to its range and applied only
 * when it changes.
 */
package dev.pelbebex.blandui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.panel.ScreenPos;
import dev.pelbebex.blandui.screen.BlandScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class SliderTest
{
   @Test
   void valuesAreTruncatedClampedAndAppliedOnlyOnChange()
   {
      List<Integer> applied = new ArrayList<>();
      // Width 100, start 0, range 0 to 10; applied::add records each applied value.
      BlandSlider.Integer slider = new BlandSlider.Integer(100, Component.literal("T"), 0, 0, 10, applied::add);
      BlandPanel panel = BlandPanel.simple().withPosition(ScreenPos.TOP_LEFT).layoutWidgets(p -> p.addWidget(slider));
      Game game = new Game().open(new BlandScreen(screen -> screen.addRootPanel(panel)));

      // Handle centre at 6 to 96 on a 94-pixel travel: x 99 is 0.989 of the way, shown as 9.
      game.run("press 99 8");
      assertEquals(List.of(9), applied);
      assertTrue(game.texts().contains("T: 9"));

      // Dragging to x 200 clamps to 10. Dragging to x 300 stays at 10 and applies nothing new.
      // Dragging to x -50 clamps to 0, and the release at 0 applies nothing.
      game.run("drag 200 8", "drag 300 8", "drag -50 8", "release -50 8");
      assertEquals(List.of(9, 10, 0), applied);
      assertTrue(game.texts().contains("T: 0"));
   }

   @Test
   void wholeValuesAreNotRoundedDown()
   {
      // 6 / 47 * 47 and 6 / 94 * 47 come out a hair under 6 and 3 in doubles.
      List<Integer> applied = new ArrayList<>();
      BlandSlider.Integer slider = new BlandSlider.Integer(100, Component.literal("T"), 6, 0, 47, applied::add);
      BlandPanel panel = BlandPanel.simple().withPosition(ScreenPos.TOP_LEFT).layoutWidgets(p -> p.addWidget(slider));
      Game game = new Game().open(new BlandScreen(screen -> screen.addRootPanel(panel)));
      // The start value 6 is drawn as 6, not 5.
      assertTrue(game.texts().contains("T: 6"));

      // x 12 is 6 past the travel's start at x 6, so 6 / 94 of 47. It gives 3, where plain
      // truncation of the double would give 2.
      game.run("press 12 8");
      assertEquals(List.of(3), applied);
      assertTrue(game.texts().contains("T: 3"));
   }
}
