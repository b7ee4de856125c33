/*
 * Composes a modal sheet inside one full-size layout node, with the scrim first and then the sheet
 * body. When shouldExecute returns false, the group is skipped instead. Otherwise the code
 * remembers a semantics handler and opens a node, creating it on first insertion and reusing it
 * later. It writes the layout policy, locals, key hash and modifier into the node, emits the two
 * children from the fields captured at construction, and closes the node. startNode and endNode
 * must stay paired around the children.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SheetContent implements Function2<Object, Object, Object> {
    /**
     * The scrim color, used only by the scrim call.
     */
    public final long color;
    /**
     * The shape provider shared by the scrim and the sheet.
     */
    public final Function0<Object> shape;
    public final ModalSheetState sheetState;
    public final DragState dragState;
    public final Elevation elevation;
    public final SheetColors colors;
    public final Function1<Object, Object> bodyContent;
    public final Modifier modifier;
    public final float sheetMaxWidth;
    public final boolean dismissible;
    public final ShapeState sheetAnimation;
    public final long titleColor;
    public final long textColor;
    public final Function2<Object, Object, Object> titleContent;
    public final Function2<Object, Object, Object> subtitleContent;
    public final SheetInsets layoutInsets;

    public SheetContent(long color, Function0<Object> shape, ModalSheetState sheetState, DragState dragState, Elevation elevation, SheetColors colors, Function1<Object, Object> bodyContent, Modifier modifier, float sheetMaxWidth, boolean dismissible, ShapeState sheetAnimation, long titleColor, long textColor, Function2<Object, Object, Object> titleContent, Function2<Object, Object, Object> subtitleContent, SheetInsets layoutInsets) {
        this.color = color;
        this.shape = shape;
        this.sheetState = sheetState;
        this.dragState = dragState;
        this.elevation = elevation;
        this.colors = colors;
        this.bodyContent = bodyContent;
        this.modifier = modifier;
        this.sheetMaxWidth = sheetMaxWidth;
        this.dismissible = dismissible;
        this.sheetAnimation = sheetAnimation;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.titleContent = titleContent;
        this.subtitleContent = subtitleContent;
        this.layoutInsets = layoutInsets;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();

        // The second argument is true when the low two change bits are anything but 2; when
        // shouldExecute returns false, the group is skipped below.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Modifier fillSize = ModifierExtensions.fillSize(SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1.0f), ModifierExtensions.defaultSpec);

            Object rememberedHandler = composer.rememberedValue();

            // Create the handler once and keep it across recompositions
            if (rememberedHandler == ComposerEmpty.EMPTY) {
                rememberedHandler = new IndexedLambda((byte) 16);
                composer.updateRemembered(rememberedHandler);
            }

            Modifier imeModifier = SemanticsModifiers.semantics(fillSize, false, (Function1<Object, Object>) rememberedHandler);

            LayoutPolicy rowLayout = BoxLayouts.boxPolicy(LayoutNodes.topStart, false);
            int density = RoomQueries.currentKeyHash(composer);
            LocalValues metadata = composer.currentLocals();
            Modifier imeComposed = RowBuilder.materialize(composer, imeModifier);

            NodeFactories.companion.getClass();
            composer.startNode();

            // On first composition a new node is created; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.create);
            } else {
                composer.useNode();
            }

            LayoutSetter.apply(LayoutNodes.setPolicy, composer, rowLayout);
            LayoutSetter.apply(LayoutNodes.setLocals, composer, metadata);

            LayoutKey layoutKey = LayoutNodes.setKeyHash;
            // The key hash is written only when inserting or when it differs from the remembered
            // value, so unchanged recompositions skip the update.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), density)) {
                KeyHashUpdater.update(density, composer, density, layoutKey);
            }

            LayoutSetter.apply(LayoutNodes.setModifier, composer, imeComposed);

            ModalSheetState state = this.sheetState;
            // Passed to the scrim; it is true for every visibility state except Hidden.
            boolean sheetVisible = (SheetVisibility) state.draggableState.currentValueState.getValue() != SheetVisibility.Hidden;

            this.dragState.getClass();
            // The scrim is emitted before the sheet, which makes it the node's first child.
            ModalSheets.scrim(this.color, this.shape, sheetVisible, composer, 0);
            ModalSheets.sheet(this.elevation, this.colors, this.shape, this.bodyContent, this.modifier, state, this.sheetMaxWidth, this.dismissible, this.sheetAnimation, this.titleColor, this.textColor, 0.0f, this.titleContent, this.subtitleContent, this.layoutInsets, composer, 70);
            // Closes the node opened above; the children emitted in between belong to it.
            composer.endNode(true);
        } else {
            // Leaves the previously composed output of this group in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
