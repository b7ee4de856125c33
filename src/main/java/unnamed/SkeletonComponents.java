/*
 * Composable that draws a 40-unit animated arc, and a helper that draws one ring arc inset by half
 * the stroke width. Shimmer follows the Compose restart-group protocol: it tracks changed
 * parameters in dirty bits and fills in defaults. Unless it can skip, it drives three repeating
 * animations (rotation, start angle and sweep), and a remembered drawer uses their values to paint
 * through CanvasHost. progress forwards to Shimmer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class SkeletonComponents {
   /**
    * Easing set on the sweep keyframe at 3000 ms.
    */
   public static final EasingFunction defaultBrush = Brushes.DEFAULT;

   public static final void Shimmer(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
         float gap, ComposeContext composer, int changed, int defaults) {
      composer.startRestartGroup(333154241);
      // Bit flags recording which parameters changed or use their defaults.
      int modifierDefault = defaults & 1;
      int dirty;
      Modifier currentModifier;
      // Each parameter has a 3-bit slot in dirty. modifier uses 4 for changed and 2 for same,
      // color uses the next slot (32 or 16), and strokeWidth the one after (256 or 128). A
      // defaulted modifier or width gets both bits, 6 or 0x180.
      if (modifierDefault != 0) {
         dirty = changed | 6;
         currentModifier = modifier;
      } else if ((changed & 6) == 0) {
         currentModifier = modifier;
         dirty = (composer.changed(modifier) ? 4 : 2) | changed;
      } else {
         currentModifier = modifier;
         dirty = changed;
      }
      int dirtyWithColor = dirty | ((defaults & 2) == 0 && composer.changed(color) ? 32 : 16);
      int widthDefault = defaults & 4;
      if (widthDefault != 0) {
         dirtyWithColor |= 0x180;
      } else if ((changed & 0x180) == 0) {
         dirtyWithColor |= composer.changed(strokeWidth) ? 256 : 128;
      }
      // 0x36400 fills the slots of the later parameters. The skip check masks bit 0 and each
      // slot's 'same' bit with 0x12493 and compares the result with 0x12492, so it is false only
      // when every slot reports 'same' and bit 0 is clear.
      int dirtyAll = dirtyWithColor | 0x36400;
      if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
         composer.startDefaults();
         int dirtyFinal;
         // When the caller asks to keep the defaults and they are still valid, default computation
         // is skipped and the passed values are kept.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            dirtyFinal = ((defaults & 2) != 0 ? dirtyAll & ~0x70 : dirtyAll) & ~0x1c00;
         } else {
            if (modifierDefault != 0) {
               currentModifier = EmptyModifier.instance;
            }
            if ((defaults & 2) != 0) {
               color = ModifierHelpers.themeColor(ModifierExt.surface, composer);
               dirtyAll &= ~0x70;
            }
            if (widthDefault != 0) {
               strokeWidth = 4.0F;
            }
            // In this branch trackColor, gap and strokeCap always become TRANSPARENT, 4 and 1,
            // whatever the caller passed.
            trackColor = ColorDefaults.TRANSPARENT;
            dirtyFinal = dirtyAll & ~0x1c00;
            gap = 4.0F;
            strokeCap = 1;
         }
         composer.endDefaults();
         // Converts strokeWidth to pixels using the density from the composition local.
         float strokePx = ((PixelDensity) composer.consume(LocalsKey.DENSITY)).toPx(strokeWidth);
         StrokeStyle stroke = new StrokeStyle(strokePx, 0.0F, strokeCap, 0, 26);
         Object transitionValue = composer.rememberedValue();
         EmptyMarker empty = ComposerKeys.EMPTY;
         // The transition is created on first composition and reused from the slot table
         // afterwards; EMPTY marks a slot that has not been filled.
         if (transitionValue == empty) {
            transitionValue = new LoopTransition();
            composer.updateRememberedValue(transitionValue);
         }
         LoopTransition transition = (LoopTransition) transitionValue;
         transition.animate(0, composer);
         // Rotation runs from 0 to 1080 over a 6000 ms linear tween and repeats.
         TimedSpec rotationTween = AnimationSpecs.tween(6000, 2, EasingCurves.LINEAR);
         AnimatedFloat rotation = TransitionAnimations.animateFloat(transition, 0.0F, 1080.0F, new RepeatingSpec(rotationTween), composer);
         ShimmerFunction startKeyframes = new ShimmerFunction((byte) 13);
         KeyframesConfig startConfig = new KeyframesConfig();
         startKeyframes.invoke(startConfig);
         KeyframesSpecification startSpec = new KeyframesSpecification(startConfig);
         AnimatedFloat startAngle = TransitionAnimations.animateFloat(transition, 0.0F, 360.0F, new RepeatingSpec(startSpec), composer);
         // Sweep keyframes span 6000 ms: 0.87 at 3000 ms with defaultBrush easing, then back to
         // 0.1 at 6000 ms.
         KeyframesConfig sweepConfig = new KeyframesConfig();
         sweepConfig.durationMillis = 6000;
         sweepConfig.at(0.87F, 3000).easing = SkeletonComponents.defaultBrush;
         sweepConfig.at(0.1F, 6000);
         KeyframesSpecification sweepSpec = new KeyframesSpecification(sweepConfig);
         AnimatedFloat sweep = TransitionAnimations.animateFloat(transition, 0.1F, 0.87F, new RepeatingSpec(sweepSpec), composer);
         Modifier sizedModifier = SizeModifiers.size(
               SemanticsModifiers.semantics(currentModifier, true, new ShimmerFunction((byte) 14)), 40.0F);
         // The drawer is rebuilt when a tracked slot shows a change, when any animated value, the
         // track colour or the stroke differs, or when none was stored yet; otherwise the
         // remembered drawer is reused.
         boolean invalid = (dirtyFinal & 0x380) == 256 | composer.changed(sweep) | composer.changed(rotation)
               | composer.changed(startAngle) | composer.changed(trackColor) | composer.changedInstance(stroke)
               | ((dirtyFinal & 0x70 ^ 0x30) > 32 && composer.changed(color) || (dirtyFinal & 0x30) == 32);
         Object drawer = composer.rememberedValue();
         if (invalid || drawer == empty) {
            drawer = new ShimmerDrawer(sweep, strokeCap, gap, strokeWidth, rotation, startAngle, trackColor, stroke, color);
            composer.updateRememberedValue(drawer);
         }
         CanvasHost.draw(sizedModifier, (Function1<Object, Object>) drawer, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart scope receives a block built from the resolved arguments and the original
         // changed and defaults masks.
         scope.block = new SkeletonRestartBlock(currentModifier, color, strokeWidth, trackColor, strokeCap, gap, changed, defaults);
      }
   }

   /** The name the account card calls the ring by. */
   public static final void progress(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gap, Composer composer, int changed, int defaults) {
      // Passes every argument through unchanged, casting the composer to ComposeContext.
      Shimmer(modifier, color, strokeWidth, trackColor, strokeCap, gap, (ComposeContext) composer, changed, defaults);
   }

   public static final void drawRing(DrawingScope scope, float startAngle, float sweepAngle, long color, StrokeStyle stroke) {
      float halfWidth = stroke.width / 2.0F;
      // The width sits in the size's high 32 bits, and the diameter is that width minus one stroke
      // width, so the height is ignored and the arc is square. Example: width 40 and stroke 4 give
      // halfWidth 2, top-left (2, 2) and size 36 x 36, so the stroke's outer edge meets the
      // bounds.
      float diameter = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - 2.0F * halfWidth;
      // Offset and size are passed as two floats packed into a long.
      DrawingScope.drawArc(scope, color, startAngle, sweepAngle,
            (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfWidth) & 0xffffffffL,
            (long) Float.floatToRawIntBits(diameter) << 32 | Float.floatToRawIntBits(diameter) & 0xffffffffL,
            0.0F, stroke, 832);
   }
}
