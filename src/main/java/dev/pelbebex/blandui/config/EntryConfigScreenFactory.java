package dev.pelbebex.blandui.config;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/**
 * Lets an entry list config open an edit screen without knowing the concrete screen class.
 */
@FunctionalInterface
public interface EntryConfigScreenFactory<S extends Screen, T>
{
   /**
    * Creates a new entry config screen.
    * @param parent The parent screen to go back to.
    * @param entry The entry to edit.
    * @return The screen instance.
    */
   S create(@Nullable Screen parent, T entry);
}
