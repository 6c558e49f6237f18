// Plain stand-in for the host (the game's launcher and loop): boots the stand-in game, calls the
// client entrypoints named in each fabric.mod.json (the mixins come from the agent), then plays
// input lines from a file argument or standard input. After each line the game ticks and draws a
// frame, as its loop would.
//
//   key NAME|CODE            a key goes down (GLFW name without GLFW_KEY_, or its code)
//   type TEXT                characters typed
//   move X Y                 the pointer moves
//   click X Y [BUTTON]       press and release (left, right or middle; left by default)
//   double X Y [BUTTON]      two clicks, the second one a double click
//   press|drag|release X Y [BUTTON]
//   scroll X Y DX DY         the wheel turns
//   shift on|off             Shift is held or let go
//   frame [FILE.png]         prints each text drawn with its position and colour, and the cursor;
//                            saves the image when a file is named
package standin;

import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static final List<String> BUTTONS = List.of("left", "right", "middle");
    private static Window window;

    public final Minecraft minecraft;
    /// The last frame drawn.
    public GuiGraphicsExtractor frame;
    private int mouseX, mouseY;

    /// Boots a fresh game: key mappings and tick listeners from an earlier boot are forgotten.
    public Launcher() throws ReflectiveOperationException, IOException {
        System.setProperty("java.awt.headless", "true");
        if (window == null) window = new Window();
        KeyMapping.resetAll();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        minecraft = new Minecraft(window);
        for (String entrypoint : MixinAgent.modJsonValues("client")) {
            ClientModInitializer initializer = (ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            initializer.onInitializeClient();
        }
        frame = minecraft.render(mouseX, mouseY);
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher();
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                launcher.run(line);
            }
        }
        System.exit(0);
    }

    /// Plays one input line, then ticks and draws a frame.
    public void run(String line) throws IOException {
        // The text after "type " is taken as it is, spaces included.
        String[] words = line.stripLeading().split(" ", 2);
        String[] rest = words.length > 1 ? words[1].trim().split("\\s+") : new String[0];
        Screen screen = minecraft.gui.getScreen();
        switch (words[0]) {
            case "key" -> {
                int key = rest[0].matches("\\d+") ? Integer.parseInt(rest[0]) : keyCode(rest[0]);
                if (screen == null) KeyMapping.click(key);
                else screen.keyPressed(new KeyEvent(key));
            }
            case "type" -> {
                if (screen != null) words[1].chars().forEach(c -> screen.charTyped((char) c));
            }
            case "move" -> moveTo(rest);
            case "click", "double" -> {
                MouseButtonEvent event = pointerAt(rest, 2);
                mouseClicked(event, false);
                mouseReleased(event);
                if (words[0].equals("double")) {
                    mouseClicked(event, true);
                    mouseReleased(event);
                }
            }
            case "press" -> mouseClicked(pointerAt(rest, 2), false);
            case "release" -> mouseReleased(pointerAt(rest, 2));
            case "drag" -> {
                int fromX = mouseX, fromY = mouseY;
                moveTo(rest);
                MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button(rest, 2));
                if (screen != null) screen.mouseDragged(event, mouseX - fromX, mouseY - fromY);
            }
            case "scroll" -> {
                moveTo(rest);
                if (screen != null) screen.mouseScrolled(mouseX, mouseY, Double.parseDouble(rest[2]), Double.parseDouble(rest[3]));
            }
            case "shift" -> minecraft.setShiftDown(rest[0].equals("on"));
            case "frame" -> {
                frame.texts.forEach(System.out::println);
                System.out.println("cursor: " + (frame.cursor == null ? "default" : frame.cursor));
                if (rest.length > 0) ImageIO.write(frame.image, "png", new File(rest[0]));
                return;
            }
            default -> throw new IllegalArgumentException("unknown input: " + line);
        }
        tick();
        frame = minecraft.render(mouseX, mouseY);
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(minecraft));
    }

    private static int keyCode(String name) {
        try {
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
    }

    private static int button(String[] words, int index) {
        int button = words.length > index ? BUTTONS.indexOf(words[index]) : 0;
        if (button < 0) throw new IllegalArgumentException("unknown mouse button: " + words[index]);
        return button;
    }

    private void moveTo(String[] words) {
        mouseX = Integer.parseInt(words[0]);
        mouseY = Integer.parseInt(words[1]);
    }

    /// The pointer arrives (and a frame is drawn) before its button goes down or up.
    private MouseButtonEvent pointerAt(String[] words, int buttonIndex) {
        int x = Integer.parseInt(words[0]), y = Integer.parseInt(words[1]);
        if (x != mouseX || y != mouseY) {
            moveTo(words);
            frame = minecraft.render(mouseX, mouseY);
        }
        return new MouseButtonEvent(x, y, button(words, buttonIndex));
    }

    private void mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        Screen screen = minecraft.gui.getScreen();
        if (screen != null) screen.mouseClicked(event, doubleClick);
    }

    private void mouseReleased(MouseButtonEvent event) {
        Screen screen = minecraft.gui.getScreen();
        if (screen != null) screen.mouseReleased(event);
    }
}
