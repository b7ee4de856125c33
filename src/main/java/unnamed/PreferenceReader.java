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
      // Type 0 reads a boolean, 1 an int and 2 a long, and any other type reads a String.
      switch (this.type) {
         case 0: {
            SharedPreferences preferences = this.preferences;
            String key = this.key;
            // defaultValue must be boxed as the type being read, or the cast throws
            // ClassCastException. A null default for types 0 to 2 throws NullPointerException on
            // unboxing.
            boolean defValue = (Boolean)this.defaultValue;
            return preferences.getBoolean(key, defValue);
         }
         case 1: {
            SharedPreferences preferences = this.preferences;
            String key = this.key;
            int defValue = (Integer)this.defaultValue;
            return preferences.getInt(key, defValue);
         }
         case 2: {
            SharedPreferences preferences = this.preferences;
            String key = this.key;
            long defValue = (Long)this.defaultValue;
            return preferences.getLong(key, defValue);
         }
         default: {
            SharedPreferences preferences = this.preferences;
            String key = this.key;
            String defValue = (String)this.defaultValue;
            return preferences.getString(key, defValue);
         }
      }
   }
}
