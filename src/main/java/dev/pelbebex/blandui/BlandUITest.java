/*
 * Client initializer for a test screen: it registers a key and, for each press consumed at the end
 * of a client tick, opens a screen built around the main panel. Every widget callback on that
 * panel routes through report, which rewrites the status label, so the label always shows the most
 * recent event. The colors list is seeded in the constructor and shared by the Entries and Pick
 * buttons. The constructor also places the scroll grid relative to the main panel and fills its
 * sticky header, sticky column and corner. Field initializers run before the constructor body, so
 * both panels already exist when they are wired together.
 */
package dev.pelbebex.blandui;

import com.mojang.blaze3d.platform.InputConstants;

import dev.pelbebex.blandui.config.EntryConfigScreenFactory;
import dev.pelbebex.blandui.config.EntryListConfig;
import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.panel.BlandScrollPanel;
import dev.pelbebex.blandui.panel.RelativePos;
import dev.pelbebex.blandui.screen.BlandEntryScreen;
import dev.pelbebex.blandui.screen.BlandScreen;
import dev.pelbebex.blandui.widget.BlandButton;
import dev.pelbebex.blandui.widget.BlandEditBox;
import dev.pelbebex.blandui.widget.BlandLabel;
import dev.pelbebex.blandui.widget.BlandSlider;
import dev.pelbebex.blandui.widget.BlandSwitch;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class BlandUITest implements ClientModInitializer
{

   /**
    * Built once for the class and handed to KeyBindingHelper in onInitializeClient, with GLFW K as
    * the default key.
    */
   private static final KeyMapping keyTest = new KeyMapping(
      "blandui.test", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, KeyMapping.Category.MISC
   );

   /**
    * A test entry: an id and an ARGB colour.
    */
   public static class ColorEntry
   {
      public String id;
      public int color;

      public ColorEntry(String id, int color)
      {
         this.id = id;
         this.color = color;
      }
   }

   /**
    * Anonymous list config for ColorEntry that supplies id access, creation and cloning, so the
    * entry screens can manage entries without knowing their type.
    */
   private final EntryListConfig<ColorEntry> colors = new EntryListConfig<>()
   {
      @Override
      public String extractId(ColorEntry entry)
      {
         return entry.id;
      }

      @Override
      public void setId(ColorEntry entry, String id)
      {
         entry.id = id;
      }

      @Override
      public ColorEntry generate()
      {
         // A fresh entry has an empty id, which validateId rejects as blank, so it needs a real id
         // before it counts as valid.
         return new ColorEntry("", 0xFFFFFFFF);
      }

      @Override
      public ColorEntry clone(ColorEntry entry, String id)
      {
         // Only the colour is carried over; the id comes from the caller, and the source entry is
         // left as it was.
         return new ColorEntry(id, entry.color);
      }

      @Override
      public EntryConfigScreenFactory<BlandScreen, ColorEntry> getConfigScreenFactory()
      {
         // The panel's supplier and applier read and write entry.color on the entry passed in, so
         // edits reach that object as they happen, with no separate save step.
         return (parent, entry) -> new BlandScreen(parent, screen -> screen.addRootPanel(
            BlandPanel.color(() -> entry.color, color -> entry.color = color).withAllowAlpha(true)));
      }
   };

   /**
    * Every callback of the test screen writes what it got here.
    */
   private final BlandLabel status = new BlandLabel(Component.literal("ready"));

   private final BlandPanel panelMain = BlandPanel.fixedWidth(120).layoutWidgets(p ->
   {
      p.addWidget(status);
      p.addWidget(BlandButton.create().withMsg(Component.literal("Button"))
         .withLeftClick(button -> report("left click"))
         .withRightClick(button -> report("right click"))
         .withMiddleClick(button -> report("middle click"))
         .withLeftDoubleClick(button -> report("double click"))
         .withMouseEnter(button -> report("enter"))
         .withMouseLeave(button -> report("leave")));
      // The constructor callback reports each change as it is typed, while setOnConfirm reports
      // the value once it is confirmed.
      BlandEditBox txtInput = new BlandEditBox("", s -> report("typed: " + s));
      txtInput.setOnConfirm(s -> report("text: " + s));
      p.addWidget(txtInput);
      p.addWidget(new BlandSlider.Integer(Component.literal("Count"), 5, 0, 10, value -> report("count: " + value)));
      p.addWidget(new BlandSlider.Double(Component.literal("Level"), 0.5, value -> report("level: " + value)));
      p.addWidget(new BlandSwitch(false, on -> report("switch: " + (on ? "On" : "Off")), "Switch"));
      // Opens the full entry screen with the current screen as parent.
      p.addWidget(BlandButton.create().withMsg(Component.literal("Entries")).withLeftClick(button ->
         openScreen(new BlandEntryScreen<>(currentScreen(), colors))));
      p.addWidget(BlandButton.create().withMsg(Component.literal("Pick")).withLeftClick(button ->
      {
         // The parent is captured before the picker opens, because after openScreen currentScreen
         // would return the picker itself; the pick callback uses it to go back.
         var parent = currentScreen();
         openScreen(new BlandEntryScreen<>(parent, colors, entry ->
         {
            report("picked: " + entry.id);
            openScreen(parent);
         }));
      }));
   });

   /**
    * Fills an 8×8 grid of buttons, one per cell, each reporting its own number.
    */
   private final BlandScrollPanel panelGrid = BlandPanel.scroll(60, 40).layoutWidgets(p ->
   {
      for (int y = 0; y < 8; y++)
      {
         for (int x = 0; x < 8; x++)
         {
            // Row-major index; for example x = 3, y = 2 gives 2 * 8 + 3 = 19, and each lambda
            // captures its own effectively final copy.
            int cell = y * 8 + x;
            p.addGridWidget(BlandButton.create().withSize(BlandUI.WIDGET_WIDTH).withMsg(Component.literal(String.valueOf(cell)))
               .withLeftClick(button -> report("cell: " + cell)), x, y);
         }
      }
   });

   public BlandUITest()
   {
      colors.add(new ColorEntry("red", 0xFFFF0000));
      colors.add(new ColorEntry("green", 0xFF00FF00));
      colors.add(new ColorEntry("blue", 0xFF0000FF));

      // The sticky parts are filled here rather than in the field initializer: header labels C0 to
      // C7 go along row 0, row labels R0 to R7 go down column 0, and the corner holds one label.
      panelGrid.setPosition(panelMain, RelativePos.RIGHT_TOP);
      panelGrid.getStickyHeader().layoutWidgets(p ->
      {
         for (int x = 0; x < 8; x++) p.addGridWidget(new BlandLabel(BlandUI.WIDGET_WIDTH, Component.literal("C" + x)), x, 0);
      });
      panelGrid.getStickyColumn().layoutWidgets(p ->
      {
         for (int y = 0; y < 8; y++) p.addGridWidget(new BlandLabel(BlandUI.WIDGET_WIDTH, Component.literal("R" + y)), 0, y);
      });
      panelGrid.getCornerPanel().layoutWidgets(p -> p.addWidget(new BlandLabel(BlandUI.WIDGET_WIDTH, Component.literal("#"))));
   }

   @Override
   public void onInitializeClient()
   {
      KeyBindingHelper.registerKeyBinding(keyTest);
      // Presses are only counted while no screen is open; each one opens the test screen.
      ClientTickEvents.END_CLIENT_TICK.register(client ->
      {
         while (keyTest.consumeClick())
         {
            // Each press builds a new BlandScreen but hands it the same panelMain object, which
            // was created once with this initializer.
            client.gui.setScreen(new BlandScreen(screen -> screen.addRootPanel(panelMain)));
         }
      });
   }

   /**
    * Replaces the status text, so only the latest report stays visible.
    */
   private void report(String text)
   {
      status.setMessage(Component.literal(text));
   }

   private static Screen currentScreen()
   {
      return Minecraft.getInstance().gui.getScreen();
   }

   private static void openScreen(Screen screen)
   {
      Minecraft.getInstance().gui.setScreen(screen);
   }
}
