/*
 * Lays out a button's content as one clipped container node holding a leading icon slot, a centred
 * label node and a trailing icon slot, in that order. invoke reads every field into locals and
 * then checks the changed bitmask. It either emits the nodes or skips to the end of its group when
 * nothing must run. Every node follows the same sequence: materialize the modifier, start a node,
 * create it when inserting or reuse it otherwise, apply the state, measurer, composite-key and
 * modifier setters, emit the children, then end the group. The two kinds differ only in how the
 * icon slots are grouped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composable body for a button row, selected by kind. Kind 0 routes both icons through
 * animatedVisibility. Any other kind composes an icon only when it is present, inside replaceable
 * groups. composerArg is the composer and changedArg the changed bitmask.
 */
public final class ButtonContent implements ComposableSlot {
   /**
    * Picks the branch in invoke: 0 uses the animatedVisibility slots, and any other value uses the
    * conditional replaceable groups.
    */
   public final byte kind;
   /**
    * Passed to sizeIn on the empty modifier before the shape clip is applied.
    */
   public final float elevation;
   public final ButtonShape shape;
   /**
    * Null means no leading icon. In kind 0 it becomes false for the visibility flag, and otherwise
    * it selects the empty group.
    */
   public final ComposableSlot leadingIconContent;
   public final ComposableSlot trailingIconContent;
   /**
    * Goes with the leading content into IconContentLambda in kind 0 and into resolveLeadingIcon in
    * the other kind.
    */
   public final long leadingIconOffset;
   public final ComposableContent labelContent;
   public final long trailingIconOffset;

   public ButtonContent(float elevation, ButtonShape shape, ComposableSlot leadingIconContent, ComposableSlot trailingIconContent, long leadingIconOffset, ComposableContent labelContent, long trailingIconOffset, byte kind) {
      this.kind = kind;
      this.elevation = elevation;
      this.shape = shape;
      this.leadingIconContent = leadingIconContent;
      this.trailingIconContent = trailingIconContent;
      this.leadingIconOffset = leadingIconOffset;
      this.labelContent = labelContent;
      this.trailingIconOffset = trailingIconOffset;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      NodeConstructor constructor = ComposeNodes.Constructor;
      long trailingIconOffset = this.trailingIconOffset;
      ComposableContent labelContent = this.labelContent;
      long leadingIconOffset = this.leadingIconOffset;
      ComposableSlot trailingIconContent = this.trailingIconContent;
      ComposableSlot leadingIconContent = this.leadingIconContent;
      EmptyValue empty = ComposerEmpty.empty;
      ButtonShape shape = this.shape;
      float elevation = this.elevation;
      EmptyModifier emptyModifier = EmptyModifier.value;
      switch (kind) {
         case 0: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            // The pass counts as skippable only when the low two bits equal 2. Changed 2 gives
            // false; 0, 1 or 3 give true. Together with bit 0, this lets shouldExecute decide
            // between emitting and skipToGroupEnd.
            boolean notSkippable = (changed & 3) != 2;
            if (composer.shouldExecute(changed & 1, notSkippable)) {
               // The four motion specs are read on every executing pass and are paired below into
               // enter and exit transitions for both icon slots.
               MotionSpec slowEffects = MotionSchemes.motionSpec(MotionTokens.SlowEffects, composer);
               MotionSpec fastEffects = MotionSchemes.motionSpec(MotionTokens.FastEffects, composer);
               MotionSpec fastSpatial = MotionSchemes.motionSpec(MotionTokens.FastSpatial, composer);
               MotionSpec defaultEffects = MotionSchemes.motionSpec(MotionTokens.DefaultEffects, composer);
               // sizeIn is applied first and clip second, so the shape clips the already sized
               // area.
               Modifier clipped = ModifierOps.clip(SizeModifiers.sizeIn(emptyModifier, 0.0F, elevation, 1), shape);
               // The LayoutState is made once. On first composition rememberedValue returns the
               // empty sentinel, so a new state is stored, and later passes get the same instance
               // back.
               Object remembered = composer.rememberedValue();
               if (remembered == empty) {
                  remembered = new LayoutState();
                  composer.updateRememberedValue(remembered);
               }
               LayoutState layoutState = (LayoutState) remembered;
               // The key hash and measurer are captured before startNode and applied to the node
               // through the setters below.
               int keyHash = RoomQueries.currentCompositeKeyHash(composer);
               Measurer locals = composer.getMeasurer();
               Modifier materialized = ModifierFactory.materialize(composer, clipped);
               composer.startNode();
               // While inserting, a new node is built from the shared constructor. On
               // recomposition the node already at this position is reused, so the setters only
               // update it.
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               LayoutKey setState = ButtonKeys.setState;
               LayoutSetter.set(setState, composer, layoutState);
               LayoutKey setMeasurer = ButtonKeys.setMeasurer;
               LayoutSetter.set(setMeasurer, composer, locals);
               LayoutKey setCompositeKey = ButtonKeys.setCompositeKey;
               // The composite key is applied only when inserting or when the remembered value no
               // longer matches the current hash, which avoids redundant updates.
               if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                  ComposerKeys.applyCompositeKey(keyHash, composer, keyHash, setCompositeKey);
               }
               LayoutKey setModifier = ButtonKeys.setModifier;
               LayoutSetter.set(setModifier, composer, materialized);
               Modifier leadingModifier = ModifierFactory.testTag(emptyModifier, "leadingIcon");
               boolean hasLeadingIcon = leadingIconContent != null;
               EdgeAlignment leadingPadding = ButtonKeys.leadingPadding;
               // The slot is always emitted, with hasLeadingIcon as the visibility flag, so the
               // group structure stays the same whether or not the icon is present. Enter pairs a
               // fastSpatial padding change on the leading edge with a slowEffects offset. Exit
               // pairs a defaultEffects padding change with a fastEffects offset.
               VisibilityAnimations.animatedVisibility(hasLeadingIcon, leadingModifier,
                     PaddingModifiers.paddingWith(fastSpatial, leadingPadding, 12).then(PaddingModifiers.offsetWith(slowEffects, 2)),
                     PaddingModifiers.paddingWithEnd(defaultEffects, leadingPadding, 12).then(PaddingModifiers.offsetWithEnd(fastEffects, 2)), null,
                     ComposableLambdas.rememberLambda(687705959, new IconContentLambda((byte) 0, leadingIconOffset, leadingIconContent), composer), composer, 196656, 16);
               // The label node gets a row policy from AlignmentFactory built from the centre and
               // button alignments. It goes through the same create-or-reuse and setter sequence
               // as the outer node.
               Modifier labelModifier = ModifierFactory.testTag(emptyModifier, "label");
               Spacing spacing = ButtonDefaults.spacing;
               // This kind uses paddingWithDefaults, while the other uses plain padding; both take
               // 8 and 0.
               Modifier paddedLabel = ModifierOps.paddingWithDefaults(labelModifier, 8.0F, 0.0F, 2);
               AlignedPolicy rowPolicy = AlignmentFactory.create(Alignments.center, ButtonKeys.alignment, composer, 54);
               int labelKeyHash = RoomQueries.currentCompositeKeyHash(composer);
               Measurer labelLocals = composer.getMeasurer();
               Modifier labelMaterialized = ModifierFactory.materialize(composer, paddedLabel);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               LayoutSetter.set(setState, composer, rowPolicy);
               LayoutSetter.set(setMeasurer, composer, labelLocals);
               if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), labelKeyHash)) {
                  ComposerKeys.applyCompositeKey(labelKeyHash, composer, labelKeyHash, setCompositeKey);
               }
               LayoutSetter.set(setModifier, composer, labelMaterialized);
               // The label content runs through ComposerKeys.invokeContent with 0 as its first
               // argument.
               ComposerKeys.invokeContent(0, labelContent, composer, true);
               // The label node is closed before the trailing icon, as in the other kind.
               composer.endGroup(true);
               Modifier trailingModifier = ModifierFactory.testTag(emptyModifier, "trailingIcon");
               boolean hasTrailingIcon = trailingIconContent != null;
               EdgeAlignment trailingPadding = ButtonKeys.trailingPadding;
               // Mirrors the leading slot with the trailing content, the trailing padding edge and
               // an IconContentLambda of kind 1.
               VisibilityAnimations.animatedVisibility(hasTrailingIcon, trailingModifier,
                     PaddingModifiers.paddingWith(fastSpatial, trailingPadding, 12).then(PaddingModifiers.offsetWith(slowEffects, 2)),
                     PaddingModifiers.paddingWithEnd(defaultEffects, trailingPadding, 12).then(PaddingModifiers.offsetWithEnd(fastEffects, 2)), null,
                     ComposableLambdas.rememberLambda(1905252304, new IconContentLambda((byte) 1, trailingIconOffset, trailingIconContent), composer), composer, 196656, 16);
               // Closes the outer container node after all three children.
               composer.endGroup(true);
            } else {
               // Skipping leaves the nodes from the previous pass unchanged.
               composer.skipToGroupEnd();
            }
            return unit;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            // Both icon boxes use this alignment. zero is the changed value passed to the icon and
            // label content in this kind.
            BoxAlignment iconAlignment = ButtonKeys.iconAlignment;
            Integer zero = 0;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               Modifier clipped = ModifierOps.clip(SizeModifiers.sizeIn(emptyModifier, 0.0F, elevation, 1), shape);
               Object remembered = composer.rememberedValue();
               if (remembered == empty) {
                  remembered = new LayoutState();
                  composer.updateRememberedValue(remembered);
               }
               LayoutState layoutState = (LayoutState) remembered;
               int keyHash = RoomQueries.currentCompositeKeyHash(composer);
               Measurer locals = composer.getMeasurer();
               Modifier materialized = ModifierFactory.materialize(composer, clipped);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               LayoutKey setState = ButtonKeys.setState;
               LayoutSetter.set(setState, composer, layoutState);
               LayoutKey setMeasurer = ButtonKeys.setMeasurer;
               LayoutSetter.set(setMeasurer, composer, locals);
               LayoutKey setCompositeKey = ButtonKeys.setCompositeKey;
               if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                  ComposerKeys.applyCompositeKey(keyHash, composer, keyHash, setCompositeKey);
               }
               LayoutKey setModifier = ButtonKeys.setModifier;
               LayoutSetter.set(setModifier, composer, materialized);
               // A present icon and an absent icon each get a replaceable group under its own key.
               // Switching between them swaps one group for another, so the label and trailing
               // groups keep their positions.
               if (leadingIconContent != null) {
                  composer.startReplaceableGroup(-410987750);
                  Modifier leadingModifier = ModifierFactory.testTag(emptyModifier, "leadingIcon");
                  // The icon sits in a box node whose policy comes from iconAlignment with false
                  // as the second argument.
                  IconConstraints boxPolicy = IconUtils.boxPolicy(iconAlignment, false);
                  int iconKeyHash = RoomQueries.currentCompositeKeyHash(composer);
                  Measurer iconLocals = composer.getMeasurer();
                  Modifier iconMaterialized = ModifierFactory.materialize(composer, leadingModifier);
                  composer.startNode();
                  if (composer.inserting) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }
                  LayoutSetter.set(setState, composer, boxPolicy);
                  LayoutSetter.set(setMeasurer, composer, iconLocals);
                  if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), iconKeyHash)) {
                     ComposerKeys.applyCompositeKey(iconKeyHash, composer, iconKeyHash, setCompositeKey);
                  }
                  LayoutSetter.set(setModifier, composer, iconMaterialized);
                  // Resolution may still return null. An empty replaceable group then takes the
                  // icon's place, so the group count is the same either way.
                  ComposableSlot leadingIcon = ButtonDefaults.resolveLeadingIcon(leadingIconContent, leadingIconOffset, composer);
                  if (leadingIcon != null) {
                     composer.startReplaceableGroup(-1737425918);
                     ((ComposableContent) leadingIcon).invoke(composer, zero);
                     composer.endGroup(false);
                  } else {
                     composer.startReplaceableGroup(-1737349038);
                     composer.endGroup(false);
                  }
                  // The first endGroup(true) closes the box node, and the endGroup(false) after it
                  // closes the replaceable group opened for the present icon.
                  composer.endGroup(true);
                  composer.endGroup(false);
               } else {
                  // With no leading content, an empty group under a different key fills the slot
                  // position.
                  composer.startReplaceableGroup(-410471693);
                  composer.endGroup(false);
               }
               Modifier labelModifier = ModifierFactory.testTag(emptyModifier, "label");
               Spacing spacing = ButtonDefaults.spacing;
               Modifier paddedLabel = ModifierOps.padding(labelModifier, 8.0F, 0.0F);
               AlignedPolicy rowPolicy = AlignmentFactory.create(Alignments.center, ButtonKeys.alignment, composer, 54);
               int labelKeyHash = RoomQueries.currentCompositeKeyHash(composer);
               Measurer labelLocals = composer.getMeasurer();
               Modifier labelMaterialized = ModifierFactory.materialize(composer, paddedLabel);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               LayoutSetter.set(setState, composer, rowPolicy);
               LayoutSetter.set(setMeasurer, composer, labelLocals);
               if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), labelKeyHash)) {
                  ComposerKeys.applyCompositeKey(labelKeyHash, composer, labelKeyHash, setCompositeKey);
               }
               LayoutSetter.set(setModifier, composer, labelMaterialized);
               // The label is called directly with zero, unlike kind 0, which uses invokeContent.
               labelContent.invoke(composer, zero);
               composer.endGroup(true);
               // Same structure as the leading slot, using resolveTrailingIcon and its own group
               // keys.
               if (trailingIconContent != null) {
                  composer.startReplaceableGroup(-410073157);
                  Modifier trailingModifier = ModifierFactory.testTag(emptyModifier, "trailingIcon");
                  IconConstraints boxPolicy = IconUtils.boxPolicy(iconAlignment, false);
                  int iconKeyHash = RoomQueries.currentCompositeKeyHash(composer);
                  Measurer iconLocals = composer.getMeasurer();
                  Modifier iconMaterialized = ModifierFactory.materialize(composer, trailingModifier);
                  composer.startNode();
                  if (composer.inserting) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }
                  LayoutSetter.set(setState, composer, boxPolicy);
                  LayoutSetter.set(setMeasurer, composer, iconLocals);
                  if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), iconKeyHash)) {
                     ComposerKeys.applyCompositeKey(iconKeyHash, composer, iconKeyHash, setCompositeKey);
                  }
                  LayoutSetter.set(setModifier, composer, iconMaterialized);
                  ComposableContent trailingIcon = ButtonDefaults.resolveTrailingIcon(trailingIconContent, trailingIconOffset, composer);
                  if (trailingIcon != null) {
                     composer.startReplaceableGroup(1073690090);
                     trailingIcon.invoke(composer, zero);
                     composer.endGroup(false);
                  } else {
                     composer.startReplaceableGroup(1073767931);
                     composer.endGroup(false);
                  }
                  composer.endGroup(true);
                  composer.endGroup(false);
               } else {
                  composer.startReplaceableGroup(-409588813);
                  composer.endGroup(false);
               }
               // Closes the outer container node after the trailing slot.
               composer.endGroup(true);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
      }
   }
}
