package dev.pelbebex.blandui;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.DrawnText;
import net.minecraft.client.gui.screens.Screen;

import standin.Launcher;

/**
 * The stand-in game booted with the mod, played the way the launcher plays its input lines.
 */
public final class Game
{
   public final Launcher launcher;

   public Game()
   {
      try
      {
         launcher = new Launcher();
      }
      catch (ReflectiveOperationException | IOException e)
      {
         throw new IllegalStateException(e);
      }
   }

   /**
    * A fresh game with the test screen opened by K.
    */
   public static Game withTestScreen()
   {
      return new Game().run("key K");
   }

   public Game run(String... lines)
   {
      try
      {
         for (String line : lines) launcher.run(line);
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e);
      }
      return this;
   }

   /**
    * Opens a screen as the game does, then draws a frame.
    */
   public Game open(Screen screen)
   {
      minecraft().gui.setScreen(screen);
      return run("move 0 0");
   }

   /**
    * Clicks the middle of the first text drawn with this content in the last frame.
    */
   public Game click(String text, String... button)
   {
      DrawnText drawn = text(text);
      return run("click " + (drawn.x() + 2) + " " + (drawn.y() + 4) + " " + String.join(" ", button));
   }

   public DrawnText text(String text)
   {
      return launcher.frame.texts.stream().filter(t -> t.text().equals(text)).findFirst()
         .orElseGet(() -> fail("\"" + text + "\" is not drawn; the frame holds " + texts()));
   }

   public List<String> texts()
   {
      return launcher.frame.texts.stream().map(DrawnText::text).toList();
   }

   /**
    * The test screen's status label is the first thing it draws.
    */
   public String status()
   {
      return texts().getFirst();
   }

   public Screen screen()
   {
      return minecraft().gui.getScreen();
   }

   public String screenName()
   {
      return screen() == null ? "none" : screen().getClass().getSimpleName();
   }

   public Minecraft minecraft()
   {
      return launcher.minecraft;
   }
}
