/*
 * Mixin that adds three fields to every AbstractWidget and exposes them through
 * IMixinAbstractWidget: a panel-relative x and y, and a flag for filling the panel width. The
 * accessors only store and return these values and carry no other logic.
 */
package dev.pelbebex.blandui.mixin;

import dev.pelbebex.blandui.util.IMixinAbstractWidget;

import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractWidget.class)
public abstract class MixinAbstractWidget implements IMixinAbstractWidget
{
   @Unique
   private int blandui$panelX;

   @Unique
   private int blandui$panelY;

   /**
    * Defaults to true, so a widget fills the width unless its flag is cleared.
    */
   @Unique
   private boolean blandui$autoFillWidth = true;

   @Override
   public void blandui$setPanelX(int panelX)
   {
      this.blandui$panelX = panelX;
   }

   @Override
   public void blandui$setPanelY(int panelY)
   {
      this.blandui$panelY = panelY;
   }

   @Override
   public int blandui$getPanelX()
   {
      return this.blandui$panelX;
   }

   @Override
   public int blandui$getPanelY()
   {
      return this.blandui$panelY;
   }

   @Override
   public void blandui$setAutoFillWidth(boolean autoFillWidth)
   {
      this.blandui$autoFillWidth = autoFillWidth;
   }

   @Override
   public boolean blandui$isAutoFillWidth()
   {
      return this.blandui$autoFillWidth;
   }
}
