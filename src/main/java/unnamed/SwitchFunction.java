package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;

/**
 * One function object whose behaviour is chosen by type; many branches only return unit.
 */
public final class SwitchFunction implements UnaryFunction {
   public final byte type;

   public SwitchFunction(byte type) {
      this.type = type;
   }

   @Override
   public final Object invoke(Object value) {
      byte type = this.type;
      UnitValue unit = UnitValue.INSTANCE;
      switch (type) {
         case 0: {
            StatusEvent event = (StatusEvent) value;
            // True unless the event is present with status 2; null gives true.
            return !(event != null && event.status == 2);
         }
         case 1: {
            PropertyScope scope = (PropertyScope) value;
            return unit;
         }
         case 2: {
            PropertyScope scope = (PropertyScope) value;
            return unit;
         }
         case 3: {
            Context context = (Context) value;
            // Unwraps one ContextWrapper level; any other context gives null.
            return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
         }
         case 4: {
            HitTarget target = (HitTarget) value;
            return Boolean.TRUE;
         }
         case 5:
            return ItemConverters.convert((ConvertibleItem) value);
         case 6:
            return (LayoutValue) value;
         case 7: {
            LocalScope scope = (LocalScope) value;
            LocalKey configurationKey = AndroidLocals.CONFIGURATION;
            LocalReader.read(scope, configurationKey);
            // Resources come from the context local in the given scope.
            return ((Context) LocalReader.read(scope, AndroidLocals.CONTEXT)).getResources();
         }
         case 8:
            return ItemConverters.convert((ConvertibleItem) value);
         case 9: {
            PropertyScope scope = (PropertyScope) value;
            PropertyRef[] properties = SemanticsDelegates.delegatedProperties;
            scope.set(SemanticKeys.keyY, unit);
            return unit;
         }
         case 10: {
            Long number = (Long) value;
            return unit;
         }
         case 11: {
            PropertyScope scope = (PropertyScope) value;
            PropertyRef[] properties = SemanticsDelegates.delegatedProperties;
            scope.set(SemanticKeys.keyX, unit);
            return unit;
         }
         case 12: {
            Long number = (Long) value;
            return unit;
         }
         case 13: {
            LazyGridItem item = (LazyGridItem) value;
            return unit;
         }
         case 14: {
            InputHostView view = (InputHostView) value;
            // Refresh is posted to the view's handler rather than run inline.
            Handler handler = view.getHandler();
            RefreshAction refreshInput = view.refreshInput;
            handler.post(new ActionRunnable(refreshInput, (byte) 4));
            return unit;
         }
         case 15: {
            PropertyScope scope = (PropertyScope) value;
            return unit;
         }
         case 16: {
            LazyGridItem item = (LazyGridItem) value;
            return unit;
         }
         case 17: {
            View view = (View) value;
            return unit;
         }
         case 18:
            // False only for root coordinates.
            return !((LayoutCoords) value instanceof Root);
         case 19: {
            PropertyScope scope = (PropertyScope) value;
            return unit;
         }
         case 20:
            return (DefaultState) value;
         case 21:
            return (LayerValue) value;
         case 22: {
            UiNode node = (UiNode) value;
            NodeActions.clearFocus(node);
            return unit;
         }
         case 23:
            ((UiNode) value).invalidate();
            return unit;
         case 24: {
            AlignmentScope scope = (AlignmentScope) value;
            // Primary line gets the width from the high 32 bits of the packed size; the secondary
            // line is 0.
            scope.set(AlignmentLines.PRIMARY, (int) (scope.getLayoutResult().getPackedSize() >> 32));
            scope.set(AlignmentLines.SECONDARY, 0.0F);
            return unit;
         }
         case 25: {
            RenderContext context = (RenderContext) value;
            return unit;
         }
         case 26:
            ((ReleasableResource) value).release();
            return unit;
         case 27: {
            LazyGridItem item = (LazyGridItem) value;
            return unit;
         }
         case 28: {
            LazyGridItem item = (LazyGridItem) value;
            return unit;
         }
         // Any type outside 0 to 28 lands here.
         default: {
            LocalScope scope = (LocalScope) value;
            LocalKey contextKey = AndroidLocals.CONTEXT;
            Object formFactor;
            // The leanback feature selects the TV form factor; without it, phone.
            if (!((Context) LocalReader.read(scope, contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
               formFactor = PhoneFormFactor.INSTANCE;
            } else {
               formFactor = TvFormFactor.INSTANCE;
            }
            return formFactor;
         }
      }
   }
}
