/*
 * Opens the test screen's entry list and uses the first row's buttons on red. Delete needs a
 * double right click. Rename and clone open the id input screen, which refuses blank or taken ids.
 */
package dev.pelbebex.blandui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelbebex.blandui.Game;

import net.minecraft.client.gui.GuiGraphicsExtractor.DrawnText;

import org.junit.jupiter.api.Test;

/**
 * The test screen's editable entry list: red, green and blue. The first row's buttons act on red.
 */
class EntryEditingTest
{
   private static Game entries()
   {
      return Game.withTestScreen().click("Entries");
   }

   @Test
   void onlyADoubleRightClickDeletes()
   {
      // A left click, or a single right click, on the delete button only shows the hint, and red
      // stays.
      Game game = entries().click("🗑");
      assertTrue(game.texts().contains("Double Right Click to Delete"));
      assertTrue(game.click("🗑", "right").texts().contains("red"));

      DrawnText delete = game.text("🗑");
      // Double right click at the spot the click helper uses, (x + 2, y + 4).
      game.run("double " + (delete.x() + 2) + " " + (delete.y() + 4) + " right");
      assertFalse(game.texts().contains("red"));
      assertTrue(game.texts().contains("green"));
   }

   @Test
   void renameRefusesBlankAndDuplicateIds()
   {
      Game game = entries().click("✏");
      assertEquals("red", game.text("red").text());
      assertTrue(game.texts().contains("Duplicate or Blank ID"));

      // Three backspaces clear "red". The lone space typed next is a blank id, so Enter is
      // refused.
      game.run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type  ", "key ENTER");
      assertEquals("BlandInputScreen", game.screenName());
      assertTrue(game.texts().contains("Duplicate or Blank ID"));

      // " Green" differs from "green" in case and keeps its leading space, so it counts as a new
      // id.
      game.run("type Green");
      assertTrue(game.texts().contains("Valid ID"));
      game.run("key ENTER");
      assertEquals("BlandEntryScreen", game.screenName());
      assertTrue(game.texts().contains(" Green"));
      assertFalse(game.texts().contains("red"));
   }

   @Test
   void cloneSuggestsACopyId()
   {
      // Clone fills the input with red_copy, and Enter adds it beside red.
      Game game = entries().click("📋");
      assertTrue(game.texts().contains("red_copy"));
      game.run("key ENTER");
      assertTrue(game.texts().contains("red") && game.texts().contains("red_copy"));
   }
}
