/*
 * Lays out a button and two aligned labels in one fixed-width panel. Checks the button's options
 * (no sound, no focus, a hovered message) and where each label's text lands.
 */
package dev.pelbebex.blandui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.panel.ScreenPos;
import dev.pelbebex.blandui.screen.BlandScreen;

import net.minecraft.client.gui.TextAlignment;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/**
 * Widgets in a 60-wide panel at the top left (3, 3): a button in the first row, labels below.
 */
class ButtonAndLabelTest
{
   @Test
   void aQuietButtonThatTakesNoFocusShowsItsHoveredMessage()
   {
      int[] clicks = {0};
      BlandButton button = BlandButton.create().withMsg(Component.literal("b")).withMsgHovered(Component.literal("over"))
         .withPlaySE(false).withShouldTakeFocus(false).withClick(b -> clicks[0]++);
      BlandLabel left = new BlandLabel(Component.literal("l")), right = new BlandLabel(Component.literal("r"));
      left.setAlignment(TextAlignment.LEFT);
      right.setAlignment(TextAlignment.RIGHT);
      right.setPadding(2);
      BlandPanel panel = BlandPanel.fixedWidth(60).withPosition(ScreenPos.TOP_LEFT).layoutWidgets(p ->
      {
         p.addWidget(button);
         p.addWidget(left);
         p.addWidget(right);
      });
      Game game = new Game().open(new BlandScreen(screen -> screen.addRootPanel(panel)));

      // The left and the right click both reach the handler. With playSE false no click sound is
      // logged, and with shouldTakeFocus false nothing takes focus.
      game.run("click 10 8", "click 10 8 right");
      assertEquals(2, clicks[0]);
      assertFalse(game.minecraft().log.contains("sound: ui.button.click"));
      assertNull(game.screen().getFocused());
      // The mouse stays on the button after the clicks, so the hovered message is drawn, in the
      // hover colour.
      assertEquals(0xFF29CDFF, game.text("over").color());

      // Left-aligned text with no padding set starts 4 in. Right-aligned text with padding 2 ends
      // at 3 + 60 - 2 = 61.
      assertEquals(3 + 4, game.text("l").x());
      assertEquals(3 + 60 - 2, game.text("r").x() + game.minecraft().font.width("r"));
   }
}
