/*
 * Keeps a single-entry table of codes whose rate strings ExchangeRates scales by the downloaded
 * GBP rate. Lookups, removals and views are final overrides. For arguments that are not Strings
 * they return false, null or the default. Otherwise they pass the call to String-typed helpers
 * backed by HashMap.
 */
package app.currency;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class GbpPeggedRates extends HashMap {
   GbpPeggedRates() {
      // With a multiplier of "1", FKP ends up equal to the GBP rate: for example, a downloaded GBP
      // of 0.8 gives 1 × 0.8 = 0.8.
      this.put("FKP", "1");
   }

   public boolean hasCurrency(String key) {
      return super.containsKey(key);
   }

   public boolean hasRate(String value) {
      return super.containsValue(value);
   }

   public String rateOf(String key) {
      // This uses super.get because get forwards here. The constructor stores only Strings, so the
      // cast holds for the seeded entry.
      return (String)super.get(key);
   }

   @Override
   public final boolean containsKey(Object key) {
      if (!(key instanceof String)) {
         return false;
      } else {
         return this.hasCurrency((String)key);
      }
   }

   @Override
   public final boolean containsValue(Object value) {
      if (!(value instanceof String)) {
         return false;
      } else {
         return this.hasRate((String)value);
      }
   }

   /**
    * entrySet, keySet and values all return HashMap's live views, so removing through one of their
    * iterators changes this table.
    */
   public Set entryItems() {
      return super.entrySet();
   }

   public Set keyItems() {
      return super.keySet();
   }

   @Override
   public final Set entrySet() {
          return entryItems();
   }

   public String rateOrDefault(String key, String defaultValue) {
      return (String)super.getOrDefault(key, defaultValue);
   }

   public int count() {
      return super.size();
   }

   @Override
   public final Object get(Object key) {
      if (!(key instanceof String)) {
         // A key of another type can never match a String key, so null is returned without a
         // lookup.
         return null;
      } else {
         return rateOf((String)key);
      }
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      if (!(key instanceof String)) {
         return defaultValue;
      } else {
         return rateOrDefault((String)key, (String)defaultValue);
      }
   }

   public Collection valueItems() {
      return super.values();
   }

   public String removeCurrency(String key) {
      return (String)super.remove(key);
   }

   public boolean removeCurrencyRate(String key, String value) {
      return super.remove(key, value);
   }

   @Override
   public final Set keySet() {
       return keyItems();
   }

   @Override
   public final Object remove(Object key) {
      if (!(key instanceof String)) {
         return null;
      } else {
         return removeCurrency((String)key);
      }
   }

   @Override
   public final int size() {
      return count();
   }

   @Override
   public final Collection values() {
          return valueItems();
   }

   @Override
   public final boolean remove(Object key, Object value) {
      if (!(key instanceof String)) {
         return false;
      } else {
         if (!(value instanceof String)) {
            return false;
         } else {
            return this.removeCurrencyRate((String)key, (String)value);
         }
      }
   }
}
