package dev.pelbebex.blandui;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class BlandUITest implements ClientModInitializer
{

   /**
    * Key mapping that defaults to the K key, in the miscellaneous category.
    */
   private static final KeyMapping keyTest = new KeyMapping(
      "blandui.test", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, KeyMapping.Category.MISC
   );

   @Override
   public void onInitializeClient()
   {
   }
}
