/*
 * Opens a colour panel alone on a screen, bound to a one-element colour holder. Typed hex, slider
 * clicks and the reset button must each write the holder and refresh the hex text. Hex must fit
 * the alpha mode: eight digits with alpha, six without, and six digits then get alpha 0xFF.
 */
package dev.pelbebex.blandui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.screen.BlandScreen;

import org.junit.jupiter.api.Test;

/**
 * A colour panel at the top left (3, 3). With alpha it is 96 wide and its sliders lie at y 31
 * (hue), 45, 59 and 73 (alpha).
 */
class ColorPanelTest
{
   /**
    * The panel's getter and setter lambdas read and write this holder. It starts red, and JUnit
    * gives each test a new instance.
    */
   private final int[] color = {0xFFFF0000};

   private Game open(boolean allowAlpha)
   {
      Game game = new Game();
      BlandColorPanel panel = BlandPanel.color(() -> color[0], c -> color[0] = c)
         .withAllowAlpha(allowAlpha).withDefaultColor(0xFF123456);
      panel.setPosition(ScreenPos.TOP_LEFT);
      return game.open(new BlandScreen(screen -> screen.addRootPanel(panel)));
   }

   private static void enter(Game game, String hex)
   {
      // The first drawn text is the hex value. Clicking it starts editing, and ten backspaces
      // clear even the ten-character alpha form.
      game.click(game.texts().getFirst());
      for (int i = 0; i < 10; i++) game.run("key BACKSPACE");
      game.run("type " + hex).click("Done");
   }

   @Test
   void onlyHexMatchingTheAlphaModeIsApplied()
   {
      Game game = open(true);
      assertEquals("0xFFFF0000", game.texts().getFirst());
      enter(game, "0x80FF0000");
      assertEquals(0x80FF0000, color[0]);
      enter(game, "0x00FF00");
      // While alpha is allowed, six digits are refused and the colour stays.
      assertEquals(0x80FF0000, color[0]);

      game = open(false);
      assertEquals("0xFF0000", game.texts().getFirst());
      enter(game, "0x00FF00");
      assertEquals(0xFF00FF00, color[0]);
      enter(game, "0xGG0000");
      assertEquals(0xFF00FF00, color[0]);
   }

   @Test
   void slidersAndResetApplyTheColourAndUpdateTheText()
   {
      // x 51 is 3 + 96 / 2, the middle of each slider; y 37 and 79 fall in the hue and alpha rows.
      Game game = open(true);
      // Half way along the hue turns red to cyan; half way along alpha gives 0x7F.
      game.run("click 51 37");
      assertEquals(0xFF00FFFF, color[0]);
      assertTrue(game.texts().contains("0xFF00FFFF"));
      assertEquals(0xFF00FFFF, game.launcher.frame.image.getRGB(10, 10));
      game.run("click 51 79");
      assertEquals(0x7F00FFFF, color[0]);
      assertTrue(game.texts().contains("0x7F00FFFF"));

      // This button restores the colour given to withDefaultColor.
      game.click("\uD83D\uDD04");
      assertEquals(0xFF123456, color[0]);
      assertEquals("0xFF123456", game.texts().getFirst());
   }
}
