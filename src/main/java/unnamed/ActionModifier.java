/*
 * Holds one Action as a modifier element, and toString reports it with a fixed rippleOverride of
 * 0.
 */
package unnamed;

public final class ActionModifier implements ModifierElement {
   public final Action action;

   public ActionModifier(Action action) {
      this.action = action;
   }

   @Override
   public final String toString() {
      return "ActionModifier(action=" + this.action + ", rippleOverride=0)";
   }
}
