/*
 * Colour picker panel that keeps the current colour as hue, saturation, brightness and alpha
 * fractions. rebuildWidgets loads the colour from the supplier, then builds a hex edit box next to
 * a preview swatch, a reset button and a Done button, and sliders for H, S and B, plus A when
 * alpha is allowed. Each slider move stores its component, rewrites the hex text and pushes the
 * recomputed ARGB to the applier. Done parses the hex text and rebuilds the panel.
 * extractBackground paints the swatch and the gradient stripes under the sliders, which draw only
 * their handles, so the stripes follow the other components as they change.
 */
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.widget.BlandButton;
import dev.pelbebex.blandui.widget.BlandEditBox;
import dev.pelbebex.blandui.widget.BlandSlider;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class BlandColorPanel extends BlandPanel
{
   /**
    * Read on every rebuild to get the colour to show.
    */
   public interface ColorSupplier
   {
      int getColor();
   }

   /**
    * Receives the ARGB value after every slider move, a reset or a valid Done.
    */
   public interface ColorApplier
   {
      void applyColor(int color);
   }

   private static class Slider extends BlandSlider
   {
      private static final int HANDLE_COLOR = 0xFFFFFFFF;
      private static final int HANDLE_COLOR_HOVERED = 0xFFFFFFFF;

      public Slider(int width, double sldValue, ValueApplier valueApplier)
      {
         // The label function returns an empty string, so no text is drawn over the gradient
         // stripe.
         super(width, d -> "", sldValue, valueApplier);
      }

      @Override
      protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
      {
         extractHandle(graphics, mouseX, mouseY, partialTick, HANDLE_COLOR, HANDLE_COLOR_HOVERED);

         // Only the handle is drawn here; the color stripe comes from the panel background
         handleCursor(graphics);
      }
   }

   private static final Identifier ALPHA_GRID = Identifier.fromNamespaceAndPath(BlandUI.MOD_ID, "textures/gui/alpha_grid.png");
   private static final int ALPHA_GRID_TEXTURE_SIZE = 2;
   /**
    * calcHeight(2) = 12 + 14 * (2 - 1) = 26, a square swatch as tall as the edit box row plus the
    * button row.
    */
   private static final int ALPHA_GRID_SIZE = BlandUI.calcHeight(2);

   private static final int MIN_EDIT_BOX_WIDTH_WITH_ALPHA = 68;
   private static final int MIN_EDIT_BOX_WIDTH_WITHOUT_ALPHA = 56;
   /**
    * With alpha the minimum is 68 + 26 + 2 = 96; without alpha it is 56 + 26 + 2 = 84.
    */
   public static final int MIN_PANEL_WIDTH_WITH_ALPHA = MIN_EDIT_BOX_WIDTH_WITH_ALPHA + ALPHA_GRID_SIZE + BlandUI.WIDGET_GAP;
   public static final int MIN_PANEL_WIDTH_WITHOUT_ALPHA = MIN_EDIT_BOX_WIDTH_WITHOUT_ALPHA + ALPHA_GRID_SIZE + BlandUI.WIDGET_GAP;

   /**
    * Both patterns need the 0x or 0X prefix and exactly 8 or 6 hex digits; the lengths below, 10
    * and 8, are those counts plus the two prefix characters.
    */
   private static final String PATTERN_WITH_ALPHA = "^0[xX][0-9a-fA-F]{8}$";
   private static final String PATTERN_WITHOUT_ALPHA = "^0[xX][0-9a-fA-F]{6}$";

   private static final int HEX_LENGTH_WITH_ALPHA = 10;
   private static final int HEX_LENGTH_WITHOUT_ALPHA = 8;

   // ARGB
   private static final int DEFAULT_COLOR = 0xFF00FFFF;

   /**
    * Fractions from 0 to 1 as returned by Color.RGBtoHSB; these four fields, not the sliders, are
    * what getColorValue reads.
    */
   private double h;
   private double s;
   private double b;
   private double a;

   private Slider sldH;
   private Slider sldS;
   private Slider sldB;
   /**
    * Null whenever alpha is disallowed, so code that reads it checks for null first.
    */
   private @Nullable Slider sldA;

   private ColorSupplier colorSupplier;
   private ColorApplier colorApplier;

   private int defaultColor = DEFAULT_COLOR;
   private boolean allowAlpha;
   /**
    * Null means the minimum width for the current alpha mode; any other value is clamped to at
    * least that minimum.
    */
   private @Nullable Integer panelWidth;

   private WidgetAdder additionalAdder = WidgetAdder.EMPTY;

   protected BlandColorPanel(ColorSupplier colorSupplier, ColorApplier colorApplier)
   {
      super(null);

      this.colorSupplier = colorSupplier;
      this.colorApplier = colorApplier;
   }

   @Override
   public void rebuildWidgets()
   {
      // Clearing first stops repeated rebuilds from the reset and Done buttons from stacking
      // duplicate widgets.
      clearWidgets();

      // The stored components are overwritten from the supplier on every rebuild, so a colour
      // survives a rebuild only if the applier made the supplier return it.
      setColor(this.colorSupplier.getColor(), this.allowAlpha);

      int panelWidth = getPanelWidth();
      // The edit box sits to the right of the swatch; for example 96 - 26 - 2 = 68 with alpha at
      // minimum width.
      int txtInputWidth = panelWidth - ALPHA_GRID_SIZE - BlandUI.WIDGET_GAP;

      // The change callback does nothing: typed text only takes effect when Done is pressed.
      BlandEditBox txtInput = new BlandEditBox(txtInputWidth, colorValueToHex(getColorValue()), s -> {});
      txtInput.setMaxLength(this.allowAlpha ? HEX_LENGTH_WITH_ALPHA : HEX_LENGTH_WITHOUT_ALPHA);

      // Each slider spans the full panel width and, on change, updates its own component before
      // regenerating the hex text and applying the colour.
      this.sldH = new Slider(panelWidth, h, sldValue ->
      {
         h = sldValue;
         txtInput.setValue(colorValueToHex(getColorValue()));
         colorApplier.applyColor(getColorValue());
      });

      this.sldS = new Slider(panelWidth, s, sldValue ->
      {
         s = sldValue;
         txtInput.setValue(colorValueToHex(getColorValue()));
         colorApplier.applyColor(getColorValue());
      });

      this.sldB = new Slider(panelWidth, b, sldValue ->
      {
         b = sldValue;
         txtInput.setValue(colorValueToHex(getColorValue()));
         colorApplier.applyColor(getColorValue());
      });

      // Reset applies defaultColor as given, not the value recomputed from HSB, so with alpha
      // disallowed the applied value keeps defaultColor's own alpha byte.
      BlandButton btnDefaultColor = BlandButton.create().withMsg(Component.literal("\uD83D\uDD04")).withLeftClick(button ->
      {
         setColor(defaultColor);
         colorApplier.applyColor(defaultColor);
         rebuildPanel();
      });

      // Sized so the reset button, the gap and Done together match the edit box width: 68 - 12 - 2
      // = 54 at the minimum width with alpha.
      BlandButton btnValidate = BlandButton.create().withWidth(txtInputWidth - BlandUI.WIDGET_HEIGHT - BlandUI.WIDGET_GAP).withMsg(Component.literal("Done")).withLeftClick(button ->
      {
         String hex = txtInput.getValue();
         // Text that does not match the active pattern is ignored with no feedback.
         // parseUnsignedInt is needed because 8 digits with the top bit set exceed
         // Integer.MAX_VALUE.
         if (this.allowAlpha && hex.matches(PATTERN_WITH_ALPHA))
         {
            int color = Integer.parseUnsignedInt(hex.substring(2), 16);
            setColor(color);
            colorApplier.applyColor(getColorValue());
            rebuildPanel();
         }
         else if (!this.allowAlpha && hex.matches(PATTERN_WITHOUT_ALPHA))
         {
            int color = Integer.parseUnsignedInt(hex.substring(2), 16);
            // Six digits give only RGB, so alpha is forced to 0xFF.
            color = 0xFF000000 | (color & 0xFFFFFF); // Add full opaque alpha channel
            setColor(color);
            colorApplier.applyColor(getColorValue());
            rebuildPanel();
         }
      });

      // The edit box goes at x = 26 + 2 = 28, beside the swatch, with the reset and Done buttons
      // appended after it.
      addWidget(txtInput, ALPHA_GRID_SIZE + BlandUI.WIDGET_GAP, 0);
      appendDown(btnDefaultColor);
      appendRight(btnValidate);

      addWidget(this.sldH);
      addWidget(this.sldS);
      addWidget(this.sldB);

      if (this.allowAlpha)
      {
         this.sldA = new Slider(panelWidth, a, sldValue ->
         {
            a = sldValue;
            txtInput.setValue(colorValueToHex(getColorValue()));
            colorApplier.applyColor(getColorValue());
         });

         addWidget(this.sldA);
      }
      else
      {
         this.sldA = null;
         // Alpha is pinned to 1.0, matching setColor without alpha; getColorValue ignores a in
         // this mode anyway.
         this.a = 1.0;
      }

      // Extra widgets set with layoutAdditionalWidgets come last, after the sliders; the default
      // EMPTY adder adds none.
      this.additionalAdder.addWidgets(this);
   }

   public BlandColorPanel layoutAdditionalWidgets(WidgetAdder adder)
   {
      this.additionalAdder = adder;
      return this;
   }

   @Override
   public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
   {
      super.extractBackground(graphics, mouseX, mouseY, partialTick);

      int panelWidth = getPanelWidth();

      int startX = this.mainContentBox.getX();
      int startY = this.mainContentBox.getY();

      // The checkerboard goes down first so that a translucent swatch shows it through.
      if (this.allowAlpha)
      {
         // Draw alpha grid
         graphics.blit(RenderPipelines.GUI_TEXTURED, ALPHA_GRID, startX, startY, 0f, 0f, ALPHA_GRID_SIZE, ALPHA_GRID_SIZE, ALPHA_GRID_TEXTURE_SIZE, ALPHA_GRID_TEXTURE_SIZE);
      }

      // Draw color preview
      graphics.fill(startX, startY, startX + ALPHA_GRID_SIZE, startY + ALPHA_GRID_SIZE, getColorValue());

      // Slider stripes
      for (int i = 0; i < panelWidth; i++)
      {
         // Draw Hue stripe
         int colorI =  Color.HSBtoRGB((float)i / panelWidth, 0.6666667f, 1.0f);
         // One 1-pixel column per i, with hue i / panelWidth at fixed saturation 0.6666667 and
         // full brightness, so this stripe does not follow the other sliders.
         graphics.fill(this.sldH.getX() + i, this.sldH.getY(), this.sldH.getX() + i + 1, this.sldH.getY() + this.sldH.getHeight(), colorI);
      }

      // Uses the current hue and brightness, so this stripe changes as those sliders move.
      for (int i = 0; i < panelWidth; i++)
      {
         // Draw Saturation stripe
         int colorI =  Color.HSBtoRGB((float)this.h, (float)i / panelWidth, (float)this.b);
         graphics.fill(this.sldS.getX() + i, this.sldS.getY(), this.sldS.getX() + i + 1, this.sldS.getY() + this.sldS.getHeight(), colorI);
      }

      // Uses the current hue and saturation, with brightness running from 0 up to (panelWidth - 1)
      // / panelWidth.
      for (int i = 0; i < panelWidth; i++)
      {
         // Draw Brightness stripe
         int colorI =  Color.HSBtoRGB((float)this.h, (float)this.s, (float)i / panelWidth);
         graphics.fill(this.sldB.getX() + i, this.sldB.getY(), this.sldB.getX() + i + 1, this.sldB.getY() + this.sldB.getHeight(), colorI);
      }

      // The null check guards the gap between turning alpha on and the next rebuild, which creates
      // sldA.
      if (this.allowAlpha && this.sldA != null)
      {
         // Draw alpha grid behind slider
         graphics.blit(RenderPipelines.GUI_TEXTURED, ALPHA_GRID, this.sldA.getX(), this.sldA.getY(), 0f, 0f, this.sldA.getWidth(), this.sldA.getHeight(), ALPHA_GRID_TEXTURE_SIZE, ALPHA_GRID_TEXTURE_SIZE);

         for (int i = 0; i < panelWidth; i++)
         {
            // Draw alpha slider
            int v = Color.HSBtoRGB((float)this.h, (float)this.s, (float)this.b);
            // The column position becomes the alpha byte: with panelWidth 96 and i = 48, 0.5 * 255
            // = 127.5 truncates to 127, or 0x7F.
            int colorI = (int)(((float)i / panelWidth) * 0xFF) << 24 | (v & 0x00FFFFFF); // Stripe position as alpha over the current color
            graphics.fill(this.sldA.getX() + i, this.sldA.getY(), this.sldA.getX() + i + 1, this.sldA.getY() + this.sldA.getHeight(), colorI);

         }
      }
   }

   /**
    * Obtain the current ARGB value of the panel.
    *
    * @return The current ARGB value
    */
   private int getColorValue()
   {
      // HSBtoRGB returns an opaque value, so its top byte is dropped and replaced; a = 0.5 gives
      // (int)127.5 = 0x7F, and a = 1.0 gives 0xFF.
      int v = Color.HSBtoRGB((float)this.h, (float)this.s, (float)this.b);
      return (((int)((this.allowAlpha ? this.a : 1.0) * 0xFF) << 24) | (v & 0x00FFFFFF)); // Add HSB Alpha as current Alpha
   }

   /**
    * Set the current color value of the panel.
    *
    * @param argb The color in ARGB format
    */
   private void setColor(int argb)
   {
      setColor(argb, this.allowAlpha);
   }

   /**
    * Set the current color value of the panel.
    *
    * @param argb The color in ARGB format
    */
   public void setColor(int argb, boolean hasAlpha)
   {
      // With hasAlpha false, AWT's Color ignores the top byte and treats the colour as opaque.
      Color v = new Color(argb, hasAlpha);

      // Convert argb to hsba
      this.a = hasAlpha ? (float)v.getAlpha() / 0xFF : 1.0;
      // For greys, including black and white, saturation is 0 and the hue comes back as 0, so the
      // hue slider jumps to its start.
      float[] hsb = Color.RGBtoHSB(v.getRed(), v.getGreen(), v.getBlue(), null);
      this.h = hsb[0];
      this.s = hsb[1];
      this.b = hsb[2];
   }

   //region Adder Methods
   public BlandColorPanel withDefaultColor(int defaultColor)
   {
      setDefaultColor(defaultColor);
      return this;
   }

   public BlandColorPanel withAllowAlpha(boolean allowAlpha)
   {
      setAllowAlpha(allowAlpha);
      return this;
   }

   public BlandColorPanel withPanelWidth(@Nullable Integer panelWidth)
   {
      setPanelWidth(panelWidth);
      return this;
   }
   //endregion Adder Methods

   //region Setters
   public void setDefaultColor(int defaultColor)
   {
      this.defaultColor = defaultColor;
   }

   /**
    * The minimum width depends on the alpha mode, so the stored width is clamped again here.
    */
   public void setAllowAlpha(boolean allowAlpha)
   {
      this.allowAlpha = allowAlpha;
      validatePanelWidth();
   }

   public void setPanelWidth(@Nullable Integer panelWidth)
   {
      this.panelWidth = panelWidth;
      validatePanelWidth();
   }

   private void validatePanelWidth()
   {
      if (this.panelWidth == null) return;
      // For example a width of 50 with alpha becomes 96; null stays null.
      this.panelWidth = Math.max(this.panelWidth, this.allowAlpha ? MIN_PANEL_WIDTH_WITH_ALPHA : MIN_PANEL_WIDTH_WITHOUT_ALPHA);
   }

   private int getPanelWidth()
   {
      if (this.panelWidth != null)
         return this.panelWidth;

      return this.allowAlpha ? MIN_PANEL_WIDTH_WITH_ALPHA : MIN_PANEL_WIDTH_WITHOUT_ALPHA;
   }

   public BlandColorPanel withColorSupplier(ColorSupplier colorSupplier)
   {
      setColorSupplier(colorSupplier);
      return this;
   }

   public BlandColorPanel withColorApplier(ColorApplier colorApplier)
   {
      setColorApplier(colorApplier);
      return this;
   }

   public void setColorSupplier(ColorSupplier colorSupplier)
   {
      this.colorSupplier = colorSupplier;
   }

   public void setColorApplier(ColorApplier colorApplier)
   {
      this.colorApplier = colorApplier;
   }
   //endregion Setters

   /**
    * Converts a color value to a hexadecimal string.
    *
    * @param colorValue The color value to convert.
    * @return The hexadecimal string representing the color value.
    */
   private String colorValueToHex(int colorValue)
   {
      // toUnsignedString drops leading zeros, so the result is left-padded to 8 digits. For
      // example 0x0000FF00 gives "ff00", which becomes "0000ff00".
      String hex = Integer.toUnsignedString(colorValue, 16);
      String full8 = String.format("%8s", hex).replace(' ', '0');

      if (!this.allowAlpha)
      {
         // Without alpha the first two digits, the alpha byte, are cut: 0xFF00FF00 becomes
         // "00ff00" and returns as "0x00FF00".
         full8 = full8.substring(2);
      }

      return "0x" + full8.toUpperCase();
   }
}
