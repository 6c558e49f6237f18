/*
 * Opens a child BlandScreen over a parent and clicks around its one label. An empty left click
 * returns to the parent, an empty right click closes every screen, and
 * setShouldCloseOnEmptyClick(false) stops both.
 */
package dev.pelbebex.blandui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.pelbebex.blandui.Game;
import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.panel.ScreenPos;
import dev.pelbebex.blandui.widget.BlandLabel;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/**
 * A screen with one 20 x 12 label at the top left (3, 3 to 23, 15), over an empty parent.
 */
class ScreenClosingTest
{
   /**
    * Each test instance gets a new parent, and child() builds a fresh child over it on each call.
    */
   private final BlandScreen parent = new BlandScreen();

   private BlandScreen child()
   {
      return new BlandScreen(parent, screen -> screen.addRootPanel(BlandPanel.simple().withPosition(ScreenPos.TOP_LEFT)
         .layoutWidgets(p -> p.addWidget(new BlandLabel(20, Component.literal("x"))))));
   }

   @Test
   void anEmptyLeftClickGoesBackAndARightClickClosesAll()
   {
      Game game = new Game();
      BlandScreen child = child();
      // x 32 lies past the label's right edge at 23, yet the click does not go back; x 34 does.
      game.open(child).run("click 32 10");
      assertSame(child, game.screen());
      // With no world loaded, the panorama fills the screen behind the panels.
      assertEquals(0xFF2B3A55, game.launcher.frame.image.getRGB(300, 200));
      game.run("click 34 10");
      assertSame(parent, game.screen());

      // A right click on empty space closes the parent as well, leaving no screen.
      game.open(child()).run("click 100 100 right");
      assertEquals("none", game.screenName());

      child = child();
      child.setShouldCloseOnEmptyClick(false);
      game.open(child).run("click 100 100", "click 100 100 right");
      assertSame(child, game.screen());
   }
}
