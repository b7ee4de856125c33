/*
 * Wraps one typed SharedPreferences read as a Callable, so the lookup can be handed to anything
 * that runs a Callable; call picks the getter from the type code and passes the stored default
 * through, so the default's boxed type must match that code or the unboxing cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceReader implements Callable {
   public final byte type;
   public final SharedPreferences preferences;
   public final String key;
   public final Object defaultValue;

   public PreferenceReader(SharedPreferences preferences, String key, Object defaultValue, byte type) {
      this.type = type;
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object call() {
      switch (this.type) {
         case 0: {
            boolean defValue = (Boolean)this.defaultValue;
            return this.preferences.getBoolean(this.key, defValue);
         }
         case 1: {
            int defValue = (Integer)this.defaultValue;
            return this.preferences.getInt(this.key, defValue);
         }
         case 2: {
            long defValue = (Long)this.defaultValue;
            return this.preferences.getLong(this.key, defValue);
         }
         // Any type code other than 0, 1 or 2 falls through to a String read, with a null default
         // allowed.
         default: {
            String defValue = (String)this.defaultValue;
            return this.preferences.getString(this.key, defValue);
         }
      }
   }
}
