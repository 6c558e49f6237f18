package dev.pelbebex.blandui.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Entries keep insertion order, and what counts as an ID is defined only by the subclass's
 * extractId.
 */
public abstract class EntryListConfig<T>
{
   public List<T> entries = new ArrayList<>();

   /**
    * Get a list of all entry IDs.
    * @return The list of IDs.
    */
   public List<String> getIds()
   {
      return entries.stream().map(this::extractId).toList();
   }

   /**
    * Validates whether an entry ID is okay for use.
    * @param id The ID to validate.
    * @return True if okay for use.
    */
   public boolean validateId(String id)
   {
      if (id.isBlank()) return false;
      // Rejects IDs already held by an entry. add does not check, so callers must validate first
      // to keep IDs unique.
      return entries.stream().noneMatch(t -> id.equals(extractId(t)));
   }

   /**
    * Attempts to find the entry with the specified ID.
    * @param id The ID to look for.
    * @return The found entry, if there is one with that ID.
    */
   public Optional<T> get(String id)
   {
      // If IDs are duplicated, only the first match in list order is returned.
      return entries.stream().filter(t -> id.equals(extractId(t))).findFirst();
   }

   /**
    * Adds a new entry.
    * @param entry The entry to add.
    */
   public void add(T entry)
   {
      entries.add(entry);
   }

   /**
    * Removes an entry.
    * @param id The ID to remove.
    */
   public void remove(String id)
   {
      // Removes every entry with this ID, not just the first. An unknown ID changes nothing.
      entries.removeIf(t -> id.equals(extractId(t)));
   }

   /**
    * Extracts an id from an entry.
    * @param entry The entry to extract from.
    * @return The extracted id.
    */
   @SuppressWarnings("SameReturnValue")
   public abstract String extractId(T entry);

   /**
    * Set an id onto an entry.
    * @param entry The entry to set onto.
    * @param id The id to use.
    */
   public abstract void setId(T entry, String id);

   /**
    * Generate a new entry.
    * @return The new entry.
    */
   public abstract T generate();

   /**
    * Clones the specified entry with a given id.
    * @param entry The entry to clone.
    * @param id The new id to use.
    * @return The cloned entry.
    */
   public abstract T clone(T entry, String id);

   /**
    * Get the config screen factory used to edit this entry type.
    * @return The config screen factory instance.
    */
   public abstract EntryConfigScreenFactory<?, T> getConfigScreenFactory();
}
