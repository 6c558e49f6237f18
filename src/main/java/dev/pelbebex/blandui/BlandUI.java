package dev.pelbebex.blandui;

/**
 * Shared layout constants and size helpers for panels and widgets.
 */
public class BlandUI
{
   public static final String MOD_ID = "blandui";

   // UI constants
   public static final int PANEL_MARGIN = 3;
   public static final int PANEL_OUTLINE = 2;
   public static final int PANEL_SAFE_MARGIN = 10;
   public static final int WIDGET_WIDTH = 12;
   public static final int WIDGET_HEIGHT = 12;
   public static final int WIDGET_GAP = 2;
   /**
    * One grid cell is a widget plus the gap after it.
    */
   public static final int GRID_WIDTH = WIDGET_WIDTH + WIDGET_GAP;
   public static final int GRID_HEIGHT = WIDGET_HEIGHT + WIDGET_GAP;
   public static final int EDIT_BOX_MAX_LENGTH = 256;

   /**
    * Calculate a total width based on the number of widget columns
    * @param gridCount The number of widget columns
    * @return width in pixels
    */
   public static int calcWidth(int gridCount)
   {
      return calcLength(gridCount, WIDGET_WIDTH, WIDGET_GAP);
   }

   public static int calcHeight(int gridCount)
   {
      return calcLength(gridCount, WIDGET_HEIGHT, WIDGET_GAP);
   }

   /**
    * Span of n items with gaps only between them: 3 items of 12 with gap 2 give 12 + 14 * 2 = 40.
    * A count of zero or less gives 0.
    */
   public static int calcLength(int gridCount, int length, int gap)
   {
      if (gridCount <= 0)
      {
         return 0;
      }

      return length + (length + gap) * (gridCount - 1);
   }
}
