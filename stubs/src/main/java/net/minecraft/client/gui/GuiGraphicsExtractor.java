// Plain stand-in for the game (Minecraft): draws one frame of the GUI into an image of the
// GUI-scaled window, with AWT. It keeps each text drawn (position and colour) and the cursor
// requested, so a frame can be printed and checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.CursorType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;

public class GuiGraphicsExtractor {
    /// A text drawn in this frame: its left edge and top, and its colour (ARGB).
    public record DrawnText(String text, int x, int y, int color) {
        @Override
        public String toString() {
            return String.format("text \"%s\" at %d,%d color %08X", text, x, y, color);
        }
    }

    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();

    public final BufferedImage image;
    public final List<DrawnText> texts = new ArrayList<>();
    public @Nullable CursorType cursor;

    private final Graphics2D g;
    private final Font font;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private @Nullable Component tooltip;
    private int tooltipX, tooltipY;

    public GuiGraphicsExtractor(int width, int height, Font font) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.font = font;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(font.awtFont);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /// Scissors nest: each one clips to its box within the one before.
    public void enableScissor(int left, int top, int right, int bottom) {
        Rectangle box = new Rectangle(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
        if (!scissors.isEmpty()) box = box.intersection(scissors.peek());
        scissors.push(box);
        g.setClip(box);
    }

    public void disableScissor() {
        scissors.pop();
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    public boolean containsPointInScissor(int x, int y) {
        return scissors.isEmpty() || scissors.peek().contains(x, y);
    }

    /// Draws the region (u, v, width, height) of a texture taken as textureWidth x textureHeight,
    /// repeating it past its edges.
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::loadTexture);
        g.setPaint(new TexturePaint(image, new Rectangle2D.Double(x - u, y - v, textureWidth, textureHeight)));
        g.fillRect(x, y, width, height);
    }

    /// Read once from the classpath, as the game loads a texture once.
    private static BufferedImage loadTexture(Identifier texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing texture " + texture);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new IllegalStateException("unreadable texture " + texture, e);
        }
    }

    /// Text with a colour style is drawn in that colour; otherwise in the colour given.
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getVisualOrderText()) / 2, y, color, true);
    }

    private void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        Style style = text.style();
        if (style.color() != null) color = 0xFF000000 | style.color();
        int baseline = y + font.lineHeight - 2;
        if (shadow) {
            g.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            g.drawString(text.text(), x + 1, baseline + 1);
        }
        g.setColor(new Color(color, true));
        g.drawString(text.text(), x, baseline);
        Rectangle box = new Rectangle(x, y, Math.max(1, font.width(text)), font.lineHeight);
        if (!text.text().isEmpty() && (scissors.isEmpty() || scissors.peek().intersects(box))) {
            texts.add(new DrawnText(text.text(), x, y, color));
        }
    }

    public void requestCursor(CursorType cursor) {
        this.cursor = cursor;
    }

    /// Tooltips are drawn last, over everything and outside any scissor.
    public void deferTooltip(Component tooltip, int mouseX, int mouseY) {
        this.tooltip = tooltip;
        this.tooltipX = mouseX + 8;
        this.tooltipY = mouseY - 12;
    }

    public void drawDeferredTooltip() {
        if (tooltip == null) return;
        int width = font.width(tooltip.getVisualOrderText());
        int x = Math.min(tooltipX, image.getWidth() - width - 4);
        int y = Math.max(tooltipY, 4);
        fill(x - 3, y - 3, x + width + 3, y + font.lineHeight + 3, 0xF0100010);
        text(font, tooltip, x, y, 0xFFFFFFFF, true);
    }
}
