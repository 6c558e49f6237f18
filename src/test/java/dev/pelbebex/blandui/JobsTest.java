/*
 * Boots a fresh game for each test, opens the test screen with K, drives it with launcher input
 * lines (key, click, scroll, type, move) and checks the last frame's texts, the open screen and
 * the game's log. Positions are GUI pixels of the 427 x 240 screen. Game.click aims at a text's
 * drawn position plus (2, 4), so clicks follow scrolling and layout.
 */
package dev.pelbebex.blandui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelbebex.blandui.screen.BlandScreen;
import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;

import org.junit.jupiter.api.Test;

/**
 * One short test a job, each on the test screen that K opens, worked through the launcher.
 */
class JobsTest
{
   /** Left edge and width of the test screen's fixed-width panel. */
   private static final int LEFT = 153, WIDTH = 120;

   @Test
   void kOpensTheTestScreenOnlyWhileNoScreenIsOpen()
   {
      Game game = new Game().run("key K");
      assertEquals("BlandScreen", game.screenName());
      // Before any widget is used, the status label reads "ready".
      assertEquals("ready", game.status());

      game.run("key K");
      // One "screen:" log line shows that the second press, made while the screen was open, opened
      // nothing more.
      assertEquals(1, game.minecraft().log.stream().filter(line -> line.startsWith("screen:")).count());
   }

   @Test
   void escapeClosesTheScreenAndRunsOnRemove()
   {
      Game game = Game.withTestScreen();
      // A one-element array lets the lambda record the call, since captured locals must be
      // effectively final.
      boolean[] removed = {false};
      ((BlandScreen) game.screen()).setOnRemove(() -> removed[0] = true);

      game.run("key ESCAPE");
      assertEquals("none", game.screenName());
      assertTrue(removed[0]);
   }

   @Test
   void widgetsTakeTheirPanelOffsetsAndTheGridSitsRightOfTheMainPanel()
   {
      Game game = Game.withTestScreen();
      // x LEFT + 1 lies just inside the panel's left edge; the widget found there is the status
      // label, which spans the whole 120-wide panel.
      var status = (AbstractWidget) game.screen().getChildAt(LEFT + 1, 70).orElseThrow();
      assertEquals(LEFT, status.getX());
      assertEquals(WIDTH, status.getWidth());

      // RIGHT_TOP with the default gap of 5, then past the sticky column (12 + 2) and header.
      var cell9 = (AbstractWidget) game.screen().getChildAt(LEFT + WIDTH + 5 + 14 + 14, status.getY() + 14 + 14).orElseThrow();
      // The stored offset is only the last 14 of the cell's screen x of 306 (153 + 120 + 5 + 14 +
      // 14), so panel offsets count from the grid's content, not from the screen.
      assertEquals(14, ((IMixinAbstractWidget) cell9).blandui$getPanelX());
      assertEquals(LEFT + WIDTH + 5 + 14 + 14, cell9.getX());
      assertEquals(status.getY() + 14 + 14, cell9.getY());
      assertEquals("9", cell9.getMessage().getString());
   }

   @Test
   void theWheelScrollsTheGridWithTheStickyColumnOrHeader()
   {
      Game game = Game.withTestScreen();
      // Row 1 is the row holding the text "8"; C0 is a column header.
      int row1 = game.text("8").y(), header = game.text("C0").y();

      // One wheel notch down moves the grid 15 up. R2 is the row label 14 below that row and moves
      // with it, while the header keeps its y.
      game.run("scroll 320 100 0 -1");
      assertEquals(row1 - 15, game.text("8").y());
      assertEquals(row1 - 15 + 14, game.text("R2").y());
      assertEquals(header, game.text("C0").y());

      // The click aims at the scrolled drawn position, so it only reaches cell 9 if the hit test
      // follows the scroll.
      game.click("9");
      assertEquals("cell: 9", game.status());

      int column = game.text("C1").x(), rowLabel = game.text("R2").x();
      // With shift held, the notch moves the columns 15 left: C2, one 14-wide step past C1, lands
      // 15 left of that step, and the sticky row label keeps its x.
      game.run("shift on", "scroll 320 100 0 -1");
      assertEquals(column - 15, game.text("C2").x() - 14);
      assertEquals(rowLabel, game.text("R2").x());
   }

   @Test
   void aColourTypedAndDoneIsWrittenToTheEntry()
   {
      // Entries opens the list and red opens its colour editor, whose first text is the colour as
      // hex.
      Game game = Game.withTestScreen().click("Entries").click("red");
      assertEquals("0xFFFF0000", game.texts().getFirst());

      game.click("0xFFFF0000");
      // Ten backspaces clear the ten characters of "0xFFFF0000" before the new value is typed.
      for (int i = 0; i < 10; i++) game.run("key BACKSPACE");
      game.run("type 0x8000FF00").click("Done");
      // Reopening red after leaving the editor shows that the value was written to the entry.
      game.run("key ESCAPE").click("red");
      assertEquals("0x8000FF00", game.texts().getFirst());
   }

   @Test
   void theButtonReportsEachClick()
   {
      Game game = Game.withTestScreen();
      assertEquals("left click", game.click("Button").status());
      assertEquals("right click", game.click("Button", "right").status());
      assertEquals("middle click", game.click("Button", "middle").status());
      // x 213 is LEFT + WIDTH / 2, the middle of the panel, and (213, 85) lies on the button.
      game.run("double 213 85");
      assertEquals("double click", game.status());
      assertTrue(game.minecraft().log.contains("sound: ui.button.click"));

      // Enter and leave are seen while the button is drawn, so the label shows them a frame later.
      game.run("move 213 60", "move 213 60");
      assertEquals("leave", game.status());
      game.run("move 213 85", "move 213 85");
      assertEquals("enter", game.status());
      assertEquals(0xFF29CDFF, game.text("Button").color());
   }

   @Test
   void aClickOnTheLabelIsNotConsumed()
   {
      // The click at (213, 99) focuses the text box. The later click on the status label leaves
      // that focus alone, so "b" still reaches the box and the screen stays open.
      Game game = Game.withTestScreen().run("click 213 99", "type a").click("typed: a").run("type b");
      assertEquals("typed: ab", game.status());
      assertEquals("BlandScreen", game.screenName());
      // The label is centred: 153 + 60 less half the text's width.
      assertEquals(LEFT + WIDTH / 2 - game.minecraft().font.width("typed: ab") / 2, game.text("typed: ab").x());
   }

   @Test
   void enterHandsTheTypedTextToOnConfirm()
   {
      Game game = Game.withTestScreen().run("click 213 99", "type abc");
      assertEquals("typed: abc", game.status());
      // Enter passes the box's whole text, "abc", to the confirm callback, which writes it to the
      // status.
      assertEquals("text: abc", game.run("key ENTER").status());
   }

   @Test
   void aClickOnTheIntegerSliderSetsItsValue()
   {
      // (237 - 156) / 114 = 0.71 of 0 to 10 gives 7.
      Game game = Game.withTestScreen().run("press 237 113");
      // Pressing sets the value at once, but the click sound is logged only on release.
      assertEquals("count: 7", game.status());
      assertTrue(game.texts().contains("Count: 7"));
      assertFalse(game.minecraft().log.contains("sound: ui.button.click"));
      game.run("release 237 113");
      assertTrue(game.minecraft().log.contains("sound: ui.button.click"));
   }

   @Test
   void theSwitchToggles()
   {
      Game game = Game.withTestScreen().click("Switch: Off");
      assertEquals("switch: On", game.status());
      assertTrue(game.texts().contains("Switch: On"));
      assertEquals("switch: Off", game.click("Switch: On").status());
   }

   @Test
   void theInputScreenConfirmsOnlyAValidId()
   {
      // The button drawn with this text opens the input screen for a new id.
      Game game = Game.withTestScreen().click("Entries").click("➕");
      assertEquals("BlandInputScreen", game.screenName());

      // "red" already exists, so Enter is refused and the input screen stays.
      game.run("type red", "key ENTER");
      assertEquals("BlandInputScreen", game.screenName());
      // The warning uses ChatFormatting.RED's colour with full alpha; the valid notice below uses
      // GREEN's.
      assertEquals(0xFFFF5555, game.text("Duplicate or Blank ID").color());

      // Typing appends to "red", making "red2", which is new.
      game.run("type 2");
      assertEquals(0xFF55FF55, game.text("Valid ID").color());
      game.click("Confirm");
      assertEquals("BlandEntryScreen", game.screenName());
      assertTrue(game.texts().contains("red2"));
   }

   @Test
   void theEntryListIsSearchedAndPicked()
   {
      // Typed text goes to the search box. "RE" matches red and green regardless of case, since
      // both contain "re", and drops blue.
      Game game = Game.withTestScreen().click("Entries").run("type RE");
      List<String> texts = game.texts();
      assertTrue(texts.contains("red") && texts.contains("green") && !texts.contains("blue"));
      // The clear button leaves the focus on the search box.
      assertTrue(game.click("✖").texts().contains("blue"));
      // Only blue contains "bl". The filter keeps just the three entry names out of all the drawn
      // texts.
      assertEquals(List.of("blue"), game.run("type bl").texts().stream().filter(List.of("red", "green", "blue")::contains).toList());

      // Escape returns to the test screen. Pick opens the list for choosing, and picking closes it
      // and reports the name.
      game.run("key ESCAPE").click("Pick").click("blue");
      assertEquals("BlandScreen", game.screenName());
      assertEquals("picked: blue", game.status());
   }
}
