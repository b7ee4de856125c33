/*
 * Static helpers for several unrelated jobs. The largest is directional focus search over a node
 * tree. It follows the active focus chain, gathers nearby focus targets and ranks them by beam
 * overlap and weighted distance. searchFocusOrParent and searchChildren call each other to go
 * deeper. A second group resolves serializers for type references through shared caches, compiled
 * lookups and a table of built-in collection types. The rest are composable screens (artwork,
 * source selector, keyed item list) that pass three-bit changed slots between calls, plus property
 * parsing, rectangle conversion, packed text units, weighted line layout and a lazily built icon.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.StrictMode;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Abstract only because of getBounds; every other member is static and needs no instance.
 */
public abstract class FocusSearchUtils {
    /**
     * Filled by getMusicNoteIcon on its first call and returned as is after that, so the vector is
     * built at most once per stored value.
     */
    public static ImageVector musicNoteIcon;
    public static ImageVector altIcon;
    public static ImageVector auxIcon;

    /**
     * Finds the best focus target among the nearest targets below focusTargetNode, in direction
     * from focusedRect. It first gathers attached targets without looking inside any target it
     * finds. Then it asks findBestCandidate for a winner over and over. A focusable winner is
     * handed to onFound and its answer returned. A non-focusable winner is searched through
     * searchFocusOrParent and dropped from the list if that fails. Returns false once no candidate
     * in direction remains.
     */
    public static final boolean searchChildren(int direction, FocusSearchCallback onFound, FocusTargetNode focusTargetNode,
            FloatRect focusedRect) {
        MutableVector candidates = new MutableVector(new FocusTargetNode[16]);
        // Traversal from a detached node is rejected before any child link is read.
        if (!focusTargetNode.node.isAttached) {
            InlineChecks.throwIllegalState("visitChildren called on an unattached node");
        }
        // Work stack of branches still to visit. It starts from the node's own child chain when
        // there is one, otherwise from what addChildNodes pushes for the node.
        MutableVector branches = new MutableVector(new Node[16]);
        Node self = focusTargetNode.node;
        Node firstChild = self.child;
        if (firstChild == null) {
            ComposeUtils.addChildNodes(branches, self);
        } else {
            branches.add(firstChild);
        }
        // Depth-first: each pass pops the most recently pushed branch, so branches added last are
        // visited first.
        while (true) {
            int size = branches.size;
            if (size == 0) {
                break;
            }
            size--;
            Node node = (Node) branches.removeAt(size);
            // No node further along this chain carries the 0x400 kind bit in its aggregate mask,
            // so the chain is not walked and the search moves on to the nodes addChildNodes pushes
            // for it.
            if ((node.aggregateChildKinds & 0x400) == 0) {
                ComposeUtils.addChildNodes(branches, node);
                continue;
            }
            // Walks down the chain to the first node carrying the bit. Only that match and its
            // delegates are visited, then the break stops the walk, so nodes below a match are not
            // reached from here.
            for (; node != null; node = node.child) {
                if ((node.kinds & 0x400) != 0) {
                    MutableVector stack = null;
                    // Visits the matching node and, for a delegating node, its matching delegates.
                    // The stack is allocated only when a delegate chain has more than one match.
                    while (node != null) {
                        if (node instanceof FocusTargetNode) {
                            Node target = (FocusTargetNode) node;
                            // Detached targets are skipped. Attached ones are collected whatever
                            // their focus properties, which are checked later when a winner is
                            // chosen.
                            if (target.isAttached) {
                                candidates.add(target);
                            }
                        } else if ((node.kinds & 0x400) != 0 && node instanceof DelegatingNode) {
                            Node delegate = ((DelegatingNode) node).delegate;
                            int count = 0;
                            // Counts delegates that carry the bit. The first becomes the next node
                            // to visit. From the second on, the pending first one and each further
                            // match are pushed onto stack, so all of them are visited later in
                            // reverse push order.
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kinds & 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new Node[16]);
                                        }
                                        if (node != null) {
                                            stack.add(node);
                                            node = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // A single matching delegate is visited directly without using the stack.
                            if (count == 1) {
                                continue;
                            }
                        }
                        // After a target, a non-matching node, or a delegate chain with zero or
                        // several matches, the next node comes from stack; a null result ends the
                        // inner loop.
                        node = ComposeUtils.popOrNull(stack);
                    }
                    break;
                }
            }
        }
        // Each pass either returns or removes one candidate, so the loop ends when candidates is
        // empty or findBestCandidate finds nothing left in direction.
        while (candidates.size != 0) {
            FocusTargetNode best = findBestCandidate(candidates, focusedRect, direction);
            if (best == null) {
                break;
            }
            // A focusable winner ends the search with whatever onFound returns, even false; the
            // remaining candidates are not tried.
            if (best.focusProperties().canFocus) {
                return (Boolean) onFound.invoke(best);
            }
            // A winner that cannot take focus may still contain one that can. searchFocusOrParent
            // searches it, which calls back into searchChildren one level deeper.
            if (searchFocusOrParent(direction, onFound, best, focusedRect)) {
                return true;
            }
            // Dropping the failed winner lets the next findBestCandidate call choose the
            // runner-up.
            candidates.remove(best);
        }
        return false;
    }

    /**
     * Strict form of findCachedSerializer: a class with no compiled or built-in serializer raises
     * SerializerNotFoundException, with the message built by notRegisteredMessage.
     */
    public static final TypeAdapter requireSerializer(KClassRef kClass) {
        TypeAdapter serializer = findCachedSerializer(kClass);
        if (serializer == null) {
            throw new SerializerNotFoundException(MiscUtils.notRegisteredMessage(kClass));
        }
        return serializer;
    }

    /**
     * Builds a serializer for type from its classifier class, nullability and type arguments. A
     * per-kind cache is tried first. On a miss, plain types fall back to findCachedSerializer and
     * parametrized types to argument serializers plus builtinCollectionSerializer. An interface
     * class with no other match gets an InterfaceSerializer. A freshly built serializer for a
     * nullable type is wrapped by CommonUtils.nullable. failOnMissing is passed to resolveTypes
     * and decides whether an unresolved argument throws or makes the result null.
     */
    public static final TypeAdapter resolveSerializer(SerializersModule module, KTypeRef type, boolean failOnMissing) {
        KClassRef kClass = MiscUtils.classifierClass(type);
        KTypeImpl typeImpl = (KTypeImpl) type;
        boolean nullable = typeImpl.isMarkedNullable();
        Iterable arguments = (Iterable) typeImpl.getArguments();
        ArrayList argumentTypes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(arguments, 10));
        Iterator iterator = arguments.iterator();
        if (iterator.hasNext()) {
            throw Unreachables.fromIterator(iterator);
        }
        TypeAdapter cached;
        if (argumentTypes.isEmpty()) {
            ClassUtils.javaClass(kClass).isInterface();
            ClassValueCache cache = SerializerCaches.serializers;
            // Plain types read one of two class-keyed caches chosen only by nullability, and a hit
            // is returned below without further wrapping.
            if (!nullable) {
                cached = SerializerCaches.serializers.get(kClass);
                if (cached == null) {
                    cached = null;
                }
            } else {
                cached = SerializerCaches.nullableSerializers.get(kClass);
            }
        } else {
            ClassValueCache cache = SerializerCaches.serializers;
            Object result;
            if (!nullable) {
                result = SerializerCaches.parametrizedSerializers.getParametrized(kClass, argumentTypes);
            } else {
                result = SerializerCaches.nullableParametrizedSerializers.getParametrized(kClass, argumentTypes);
            }
            // A ResultFailure from the parametrized cache is treated as a miss, so the serializer
            // is built again below instead of the failure being returned.
            cached = (TypeAdapter) (result instanceof ResultFailure ? null : result);
        }
        if (cached != null) {
            return cached;
        }
        TypeAdapter serializer;
        // Plain-type miss: compiled or built-in serializer first, InterfaceSerializer for
        // interfaces next; any other class yields null.
        if (argumentTypes.isEmpty()) {
            serializer = findCachedSerializer(kClass);
            if (serializer == null) {
                if (ClassUtils.javaClass(kClass).isInterface()) {
                    serializer = new InterfaceSerializer(kClass);
                } else {
                    serializer = null;
                }
            }
        } else {
            ArrayList argumentSerializers = resolveTypes(module, argumentTypes, failOnMissing);
            // Reached only when failOnMissing is false, because with true resolveTypes throws
            // instead of returning null.
            if (argumentSerializers == null) {
                return null;
            }
            // The TaggedListLambda over the argument types is the element-class provider that
            // builtinCollectionSerializer invokes only for array classes.
            serializer = builtinCollectionSerializer(kClass, argumentSerializers,
                    new TaggedListLambda(argumentTypes, (byte) 6));
            if (serializer == null) {
                if (ClassUtils.javaClass(kClass).isInterface()) {
                    serializer = new InterfaceSerializer(kClass);
                } else {
                    serializer = null;
                }
            }
        }
        if (serializer != null) {
            // Only newly built serializers are wrapped here; a cache hit was already returned
            // above as found.
            return nullable ? CommonUtils.nullable(serializer) : serializer;
        }
        return null;
    }

    /**
     * Asks for a compiled serializer of the Java class with an empty argument array, then tries
     * the built-ins map. Returns null when neither knows kClass.
     */
    public static final TypeAdapter findCachedSerializer(KClassRef kClass) {
        TypeAdapter[] noArguments = new TypeAdapter[0];
        TypeAdapter serializer = SerializerLookup.compiledSerializer(ClassUtils.javaClass(kClass),
                Arrays.copyOf(noArguments, 0));
        if (serializer == null) {
            return (TypeAdapter) SerializerCache.builtins.get(kClass);
        }
        return serializer;
    }

    /**
     * Lenient entry point: an unresolvable type or argument gives null instead of an exception.
     */
    public static final TypeAdapter serializerOrNull(SerializersModule module, KTypeRef type) {
        return resolveSerializer(module, type, false);
    }

    /**
     * Resolves one serializer per type in list order, so result index i matches types index i.
     * With failOnMissing, the first unresolved type throws SerializerNotFoundException naming its
     * class. Without it, the first miss returns null and discards the serializers already found.
     * An empty list gives an empty list in both modes.
     */
    public static final ArrayList resolveTypes(SerializersModule module, List types, boolean failOnMissing) {
        if (failOnMissing) {
            Iterable iterable = (Iterable) types;
            ArrayList serializers = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            for (KTypeRef type : (Iterable<KTypeRef>) iterable) {
                TypeAdapter serializer = resolveSerializer(module, type, true);
                if (serializer == null) {
                    KClassRef kClass = MiscUtils.classifierClass(type);
                    throw new SerializerNotFoundException(MiscUtils.notRegisteredMessage(kClass));
                }
                serializers.add(serializer);
            }
            return serializers;
        }
        Iterable iterable = (Iterable) types;
        ArrayList serializers = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (KTypeRef type : (Iterable<KTypeRef>) iterable) {
            TypeAdapter serializer = serializerOrNull(module, type);
            if (serializer == null) {
                return null;
            }
            serializers.add(serializer);
        }
        return serializers;
    }

    /**
     * Reads a long system property that must lie in the inclusive range minValue..maxValue. An
     * absent property, or one hidden by a SecurityException, gives defaultValue, which is not
     * checked against the range. Example: "5" with range 1..10 returns 5; "0" throws with "should
     * be in range 1..10, but is '0'"; "abc" throws as unrecognized.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        int availableProcessors = SystemProps.availableProcessors;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            // Access to the property is denied; the default value is used.
        }
        if (value == null) {
            return defaultValue;
        }
        // Non-numeric text is an error rather than a silent fallback to the default.
        Long parsed = StringParsing.toLongOrNull(value);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'")
                    .toString());
        }
        long longValue = parsed;
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".."
                    + maxValue + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    /**
     * The minimum is always 1. Bit 8 of mask raises the maximum from 2097150 to Integer.MAX_VALUE.
     * Both limits fit in an int, so narrowing the checked result back is exact.
     */
    public static int getIntProperty(String name, int defaultValue, int mask) {
        return (int) getLongProperty(name, defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Copies the four int edges unchanged into an Android Rect.
     */
    public static final Rect toRect(IntRect intRect) {
        return new Rect(intRect.left, intRect.top, intRect.right, intRect.bottom);
    }

    /**
     * Copies the four float edges into an Android RectF.
     */
    public static final RectF toRectF(FloatRect floatRect) {
        return new RectF(floatRect.left, floatRect.top, floatRect.right, floatRect.bottom);
    }

    /**
     * Widens the int edges of an Android Rect to floats; no rounding is involved.
     */
    public static final FloatRect toComposeRect(Rect rect) {
        return new FloatRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Copies the float edges of a RectF into a FloatRect.
     */
    public static final FloatRect toComposeRectF(RectF rectF) {
        return new FloatRect(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    /**
     * Chooses a search strategy from the focus-state ordinal of focusTargetNode. Ordinals 0 and 2
     * search the subtree from scratch with searchNearestFocus. Ordinal 3 hands a focusable node to
     * onFound; otherwise it searches the node's children from focusedRect, or from scratch when no
     * rect was given. Ordinal 1 follows the active child, recursing or searching from the focused
     * rectangle depending on the child's ordinal. A null result from the recursive call is passed
     * up unchanged.
     */
    public static final Boolean searchFocusable(int direction, FocusSearchCallback onFound, FocusTargetNode focusTargetNode,
            FloatRect focusedRect) {
        int ordinal = focusTargetNode.getFocusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // Ordinal 1 must have an active child; its absence fails the check below.
                FocusTargetNode activeChild = MiscUtils.activeChild(focusTargetNode);
                if (activeChild != null) {
                    int childOrdinal = activeChild.getFocusState().ordinal();
                    if (childOrdinal != 0) {
                        if (childOrdinal == 1) {
                            // The active child is also in ordinal 1, so the search starts deeper,
                            // at the bottom of the active chain, before this level tries anything.
                            Boolean result = searchFocusable(direction, onFound, activeChild, focusedRect);
                            // TRUE or null from below ends the search here; only an explicit FALSE
                            // lets this node search its own children next.
                            if (!CommonUtils.areEqual(result, Boolean.FALSE)) {
                                return result;
                            }
                            // With no caller rectangle, the rectangle of the deepest active focus
                            // node under activeChild becomes the starting point.
                            if (focusedRect == null) {
                                if (activeChild.getFocusState() != FocusStateImpl.ActiveParent) {
                                    CheckUtils.throwIllegalState("Searching for active node in inactive hierarchy");
                                    return null;
                                }
                                FocusTargetNode focused = MiscUtils.findActiveFocusNode(activeChild);
                                if (focused == null) {
                                    CheckUtils.throwIllegalState("ActiveParent must have a focusedChild");
                                    return null;
                                }
                                focusedRect = MiscUtils.focusRect(focused);
                            }
                            return searchFocusOrParent(direction, onFound, focusTargetNode, focusedRect);
                        }
                        if (childOrdinal != 2) {
                            if (childOrdinal != 3) {
                                CheckUtils.noWhenBranchMatched();
                                return null;
                            }
                            CheckUtils.throwIllegalState("ActiveParent must have a focusedChild");
                            return null;
                        }
                    }
                    // Reached for child ordinals 0 and 2. The child's own rectangle is the
                    // starting point when the caller gave none.
                    return searchFocusOrParent(direction, onFound, focusTargetNode,
                            focusedRect == null ? MiscUtils.focusRect(activeChild) : focusedRect);
                }
                CheckUtils.throwIllegalState("ActiveParent must have a focusedChild");
                return null;
            }
            // Ordinal 2 is not handled here; like ordinal 0, it drops to the final
            // searchNearestFocus call.
            if (ordinal != 2) {
                if (ordinal == 3) {
                    // A focusable node in ordinal 3 is itself the answer.
                    if (focusTargetNode.focusProperties().canFocus) {
                        return (Boolean) onFound.invoke(focusTargetNode);
                    }
                    // Without a rectangle to measure from, the node's whole subtree is searched
                    // from a corner instead of from a focused area.
                    if (focusedRect == null) {
                        return searchNearestFocus(focusTargetNode, direction, onFound);
                    }
                    return searchChildren(direction, onFound, focusTargetNode, focusedRect);
                }
                CheckUtils.noWhenBranchMatched();
                return null;
            }
        }
        return searchNearestFocus(focusTargetNode, direction, onFound);
    }

    /**
     * Runs callable with StrictMode relaxed to LAX on the current thread. The previous policy is
     * captured first and restored in finally, so it comes back even when callable throws, and the
     * exception still reaches the caller.
     */
    public static Object callWithLaxThreadPolicy(Callable callable) throws Exception {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return callable.call();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Draws a Box with one child per PreferenceReader key it has seen, each in a movable group
     * keyed by that reader. The key list lives in a remembered ValueHolderList. It is rebuilt only
     * when current differs from the value stored there, and the rebuild appends a new current at
     * the end. Every entry wraps its key in an ItemFade lambda that also captures current, the
     * holder and the label. Rebuilds keep all old keys, so this method never removes an entry.
     */
    public static final void renderItemList(PreferenceReader current, Modifier modifier, Composer composer, int changed) {
        ComposableLambdaImpl defaultContent = ItemListSingletons.defaultContent;
        composer.startRestartGroup(-977568115);
        int dirty;
        // Each parameter owns a three-bit slot in changed: slot 0 is current, slot 1 modifier,
        // slot 2 defaultContent. A slot the caller left unsettled is set here to the changed value
        // (4, 32, 256) or the unchanged value (2, 16, 128).
        if ((changed & 6) == 0) {
            dirty = (composer.changed(current) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(defaultContent) ? 256 : 128;
        }
        // 146 is the pattern with all three slots unchanged (2 + 16 + 128) and bit 0 clear; only
        // then is the body skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            String label = ResourceHelpers.stringResource(R.string.compose_hover_navigator_settings, composer);
            Object remembered = composer.rememberedValue();
            // First composition creates the holder with a fresh Object as the previous value and
            // an empty item list.
            if (remembered == ComposerSentinels.empty) {
                ValueHolderList created = new ValueHolderList();
                remembered = created;
                created.current = new Object();
                created.items = new ArrayList<>();
                composer.updateRememberedValue(remembered);
            }
            ValueHolderList holder = (ValueHolderList) remembered;
            Object previous = holder.current;
            ArrayList items = holder.items;
            // The rebuild and no-rebuild branches use different replace-group keys, so the slot
            // table stays aligned whichever branch runs.
            if (!CommonUtils.areEqual(current, previous)) {
                composer.startReplaceGroup(1154891761);
                holder.current = current;
                ArrayList keys = new ArrayList<>(items.size());
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    keys.add((PreferenceReader) ((ItemState) items.get(index)).key);
                }
                // Merge order: old keys in their existing order, then current at the end when it
                // is new; a current already present keeps its place. Example: keys [A, B] with
                // current C give [A, B, C]; current A gives [A, B].
                ArrayList merged = new ArrayList<>(keys);
                if (!merged.contains(current)) {
                    merged.add(current);
                }
                items.clear();
                // Null keys, such as a null current, are dropped so that every ItemState gets a
                // non-null key.
                ArrayList nonNull = new ArrayList<>(merged.size());
                int mergedSize = merged.size();
                for (int index = 0; index < mergedSize; index++) {
                    Object item = merged.get(index);
                    if (item != null) {
                        nonNull.add(item);
                    }
                }
                int nonNullSize = nonNull.size();
                for (int index = 0; index < nonNullSize; index++) {
                    PreferenceReader reader = (PreferenceReader) nonNull.get(index);
                    // Every entry, old or new, is recreated with the latest current, the shared
                    // holder and the label.
                    items.add(new ItemState(reader, ComposableLambdas.rememberComposableLambda(-1952400805,
                            new ItemFade(reader, current, holder, label), composer)));
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(1443908949);
                composer.end(false);
            }
            MeasurePolicy boxPolicy = BoxLayouts.measurePolicy(ComposeTokens.topStart, false);
            int keyHash = ComposeHelpers.compositeKeyHash(composer);
            Measurer localMap = composer.currentLocalMap();
            Modifier materialized = MiscUtils.materializeModifier(composer, modifier);
            NodeCompanion.Companion.getClass();
            // Emits the Box layout node. A new node is created while inserting, otherwise the
            // existing one is reused; policy, locals, key hash and modifier are then set on it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodeTypes.constructor);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(ComposeTokens.setMeasurePolicy, composer, boxPolicy);
            LayoutSetter.set(ComposeTokens.setCompositionLocalMap, composer, localMap);
            NodeSetter setKeyHash = ComposeTokens.setCompositeKeyHash;
            // The key hash is written only for a new node or when it differs from the remembered
            // one.
            if (composer.inserting || !CommonUtils.areEqual(composer.rememberedValue(), keyHash)) {
                SlotWriter.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            LayoutSetter.set(ComposeTokens.setModifier, composer, materialized);
            RecomposeScopeImpl scope = composer.currentRecomposeScope();
            if (scope == null) {
                CheckUtils.throwIllegalState("no recompose scope found");
                return;
            }
            // The current recompose scope gets flag bit 1 and is stored in holder, so code that
            // holds the holder can reach this scope.
            scope.flags |= 1;
            holder.scope = scope;
            composer.startReplaceGroup(-1888182177);
            int size = items.size();
            // Each entry runs in a movable group keyed by its reader. When the order changes, an
            // entry's remembered state moves with its key instead of staying at its position.
            for (int index = 0; index < size; index++) {
                ItemState state = (ItemState) items.get(index);
                PreferenceReader key = (PreferenceReader) state.key;
                ComposableLambdaImpl content = state.content;
                composer.startMovableGroup(1325010085, key);
                content.invoke(ComposableLambdas.rememberComposableLambda(-1893791890, new ItemRenderer(key), composer),
                        composer, 6);
                composer.end(false);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // A live restart scope receives ItemListUpdate with the original arguments, so this
        // function can be re-run on its own.
        RecomposeScopeImpl updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateBlock = new ItemListUpdate(current, modifier, changed);
        }
    }

    /**
     * Builds the player screen as a scrolling column. It holds square clipped artwork with an
     * optional caption overlay, title and subtitle, a source selector for items with several
     * sources, and a track-info row. Below come three transport buttons, a progress bar, the
     * lyrics section and an actions row. Displayed data comes from params and params.details; the
     * lambda arguments are only forwarded to child composables. Bit 0x200 of defaults means
     * modifier was left at its default, and an empty modifier is used instead.
     */
    public static final void renderArtwork(ArtworkParams params, ComposeLambda artworkImage, ComposeLambda overlayEqualizer,
            ComposeLambda overlaySwitchToVideo, ComposeLambda overlayShare, ValueLambda sourceItems,
            ComposeLambda lyricsTeleprompter, ComposeLambda lyricsBlock, ComposeLambda artworkMissing, Modifier modifier,
            Composer composer, int changed, int defaults) {
        int changedFlags = changed;
        NodeSetter setModifier = ComposeTokens.setModifier;
        NodeSetter setKeyHash = ComposeTokens.setCompositeKeyHash;
        NodeSetter setLocalMap = ComposeTokens.setCompositionLocalMap;
        NodeSetter setPolicy = ComposeTokens.setMeasurePolicy;
        EmptyModifier emptyModifier = EmptyModifier.instance;
        VerticalAlignment centerVertically = ComposeTokens.centerVertically;
        HorizontalAlignment centerHorizontally = ComposeTokens.centerHorizontally;
        NodeFactory nodeFactory = ComposeNodeTypes.constructor;
        EmptyMarker empty = ComposerSentinels.empty;
        composer.startRestartGroup(-696936551);
        int dirty;
        // Slots for all ten parameters are filled as in renderItemList. For params, bit 8 of
        // changed selects identity comparison (changedInstance) over equality.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(params) : composer.changedInstance(params)) ? 4 : 2) | changed;
        } else {
            dirty = changedFlags;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(artworkImage) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(overlayEqualizer) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(overlaySwitchToVideo) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(overlayShare) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(sourceItems) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedInstance(lyricsTeleprompter) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(lyricsBlock) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(artworkMissing) ? 67108864 : 33554432;
        }
        int modifierDefault = defaults & 0x200;
        int useDefaultModifier;
        int dirtyAll;
        // A defaulted modifier gets its slot forced to 0x30000000, which passes the unchanged test
        // below, so it never forces recomposition; otherwise it is compared like any other
        // argument.
        if (modifierDefault != 0) {
            useDefaultModifier = modifierDefault;
            dirtyAll = dirty | 0x30000000;
        } else {
            if ((changed & 0x30000000) == 0) {
                useDefaultModifier = modifierDefault;
                dirty |= composer.changed(modifier) ? 536870912 : 268435456;
            } else {
                useDefaultModifier = modifierDefault;
            }
            dirtyAll = dirty;
        }
        Modifier resultModifier;
        // 306783378 is the pattern with each of the ten slots showing unchanged and bit 0 clear;
        // the body is skipped only then.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378)) {
            Modifier currentModifier;
            if (useDefaultModifier != 0) {
                currentModifier = emptyModifier;
            } else {
                currentModifier = modifier;
            }
            ArtworkDetails details = params.details;
            Station mediaItem = details.mediaItem;
            // Context, clipboard and a remembered coroutine scope are read up front because the
            // copy and share handlers created further down capture them.
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            Clipboard clipboard = (Clipboard) composer.consume(AppLocals.localClipboard);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
                remembered = EffectHelpers.rememberScope(composer);
                composer.updateRememberedValue(remembered);
            }
            CoroutineScopeHolder scope = (CoroutineScopeHolder) remembered;
            String imageKey = params.details.imageKey;
            // The caller's modifier comes first, then full width, vertical scroll and padding, so
            // the caller's modifier shapes the outer bounds of the scrolling area.
            Modifier scrollModifier = ComposeUtils.verticalScroll(SizeModifiers.fillMaxWidth(currentModifier, 1.0F),
                    ComposeUtils.rememberScrollState(composer));
            Modifier columnModifier = ComposeUtils.padding(scrollModifier, 24.0F, 16.0F);
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, centerHorizontally, composer, 48);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            Measurer columnLocals = composer.currentLocalMap();
            Modifier columnMaterialized = MiscUtils.materializeModifier(composer, columnModifier);
            NodeCompanion.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(setPolicy, composer, columnPolicy);
            LayoutSetter.set(setLocalMap, composer, columnLocals);
            SlotWriter.setKeyHashIfChanged(columnHash, composer, setKeyHash, composer);
            LayoutSetter.set(setModifier, composer, columnMaterialized);
            // Artwork box: full width up to 420, square through aspect ratio 1, with a shadow of
            // 12. The same rounded 28 shape is used for shadow and clip, so the image corners
            // follow the shadow.
            Modifier artworkModifier = ComposeHelpers.clip(ShadowModifiers.shadow(ComposeUtils.aspectRatio(
                    SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(emptyModifier, 0.0F, 420.0F, 1), 1.0F), 1.0F), 12.0F,
                    Shapes.rounded(28.0F)), Shapes.rounded(28.0F));
            MeasurePolicy boxPolicy = BoxLayouts.measurePolicy(ComposeTokens.topStart, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            Measurer boxLocals = composer.currentLocalMap();
            Modifier boxMaterialized = MiscUtils.materializeModifier(composer, artworkModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(setPolicy, composer, boxPolicy);
            LayoutSetter.set(setLocalMap, composer, boxLocals);
            SlotWriter.setKeyHashIfChanged(boxHash, composer, setKeyHash, composer);
            LayoutSetter.set(setModifier, composer, boxMaterialized);
            String artworkModel = details.artworkModel;
            Modifier imageModifier = SizeModifiers.fillMaxSize(emptyModifier, 1.0F);
            // The image-state callback is remembered once and never recreated, since it captures
            // nothing from this call.
            Object stateLambda = composer.rememberedValue();
            if (stateLambda == empty) {
                stateLambda = new TaggedLambda((byte) 5);
                composer.updateRememberedValue(stateLambda);
            }
            ValueLambda onState = (ValueLambda) stateLambda;
            ComposableLambdaImpl placeholder = ComposableLambdas.rememberComposableLambda(49136447,
                    new ArtworkPlaceholder(mediaItem, imageKey), composer);
            CommonUtils.artworkImage(artworkModel, imageModifier, onState, null, "artwork", null, placeholder, composer,
                    1597872, 40);
            String caption = params.caption;
            // Separate replace groups for absent and present captions. The movable group keyed by
            // the caption text gives a new caption a fresh overlay group.
            if (caption == null) {
                composer.startReplaceGroup(249202792);
                composer.end(false);
            } else {
                composer.startReplaceGroup(249202793);
                composer.startMovableGroup(1528803179, caption);
                AppHelpers.captionOverlay(caption, SizeModifiers.fillMaxSize(emptyModifier, 1.0F), composer, 48);
                composer.end(false);
                composer.end(false);
            }
            composer.end(true);
            UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 28.0F));
            TrackName trackName = details.trackName;
            String title;
            // Title fallback: a non-blank track title, else the media item's title (which may
            // itself be blank), else a string resource when both are null. Example: track title "
            // " with item title "Radio" shows "Radio".
            titleLookup: {
                if (trackName != null) {
                    title = trackName.title;
                    if (title != null) {
                        if (StringChecks.isBlank(title)) {
                            title = null;
                        }
                        if (title != null) {
                            break titleLookup;
                        }
                    }
                }
                if (mediaItem != null) {
                    title = mediaItem.title;
                } else {
                    title = null;
                }
            }
            // Both branches open a replace group, and the single end below closes whichever one
            // was opened.
            if (title == null) {
                composer.startReplaceGroup(-2086520938);
                title = UiHelpers.stringResource(2131689863, composer);
            } else {
                composer.startReplaceGroup(-2086522519);
            }
            composer.end(false);
            TextStyle headline = ((Typography) composer.consume(TypographyLocals.localTypography)).headline;
            TextAlignment centered = new TextAlignment(3);
            TextComposables.text(title, null, 0L, null, 0L, null, 0L, centered, 0L, 2, false, 2, 0, headline, composer, 0,
                    24960, 109566);
            UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 4.0F));
            String subtitle;
            // Subtitle precedence: loading text first. Then, with a track name, artist and item
            // title joined by " · " with blank parts left out. Otherwise the item subtitle and a
            // source label. Example: artist "A" with a null item title gives just "A".
            if (details.loading) {
                composer.startReplaceGroup(-2086510124);
                subtitle = UiHelpers.stringResource(2131689860, composer);
                composer.end(false);
            } else if (trackName != null) {
                composer.startReplaceGroup(-2086505534);
                composer.end(false);
                String artist = trackName.artist;
                String mediaTitle;
                if (mediaItem != null) {
                    mediaTitle = mediaItem.title;
                } else {
                    mediaTitle = null;
                }
                // A null item title becomes "", which the blank filter then removes, so no
                // dangling separator appears.
                Iterable parts = (Iterable) ArrayHelpers.listOf(new String[]{artist, mediaTitle == null ? "" : mediaTitle});
                ArrayList nonBlank = new ArrayList<>();
                for (Object part : parts) {
                    if (!StringChecks.isBlank((String) part)) {
                        nonBlank.add(part);
                    }
                }
                subtitle = CollectionJoin.joinToString(nonBlank, " \u00b7 ", null, null, null, 62);
            } else {
                composer.startReplaceGroup(-2086495838);
                composer.end(false);
                String itemSubtitle;
                if (mediaItem == null || (itemSubtitle = mediaItem.subtitle) == null || StringChecks.isBlank(itemSubtitle)) {
                    itemSubtitle = null;
                }
                String sourceLabel;
                if (mediaItem != null) {
                    Station singleSourceItem;
                    // The source label is used only when the item has at most one source; with
                    // several, the selector below shows them instead.
                    if (mediaItem.sources.size() <= 1) {
                        singleSourceItem = mediaItem;
                    } else {
                        singleSourceItem = null;
                    }
                    if (singleSourceItem != null) {
                        StreamSource source = singleSourceItem.defaultSource();
                        if (source != null) {
                            sourceLabel = source.label();
                        } else {
                            sourceLabel = null;
                        }
                    } else {
                        sourceLabel = null;
                    }
                } else {
                    sourceLabel = null;
                }
                // listOfNotNull drops missing parts, so the subtitle can be empty, a single part,
                // or both parts joined by " · ".
                subtitle = CollectionJoin.joinToString(ArrayFilters.listOfNotNull(new String[]{itemSubtitle, sourceLabel}),
                        " \u00b7 ", null, null, null, 62);
            }
            TextStyle body = ((Typography) composer.consume(TypographyLocals.localTypography)).body;
            long subtitleColor;
            // Loading uses the accent colour for the subtitle, otherwise the muted colour; each
            // branch has its own replace group.
            if (details.loading) {
                composer.startReplaceGroup(-2086490732);
                subtitleColor = ((ColorScheme) composer.consume(ColorLocals.localColorScheme)).accent;
            } else {
                composer.startReplaceGroup(-2086489537);
                subtitleColor = ((ColorScheme) composer.consume(ColorLocals.localColorScheme)).muted;
            }
            composer.end(false);
            TextComposables.text(subtitle, null, subtitleColor, null, 0L, null, 0L, new TextAlignment(3), 0L, 2, false, 2, 0,
                    body, composer, 0, 24960, 109562);
            // The selector appears only for items with more than one source. The flags shift
            // sourceItems' slot from this call into slot 2 of renderSourceItems, and 8 makes it
            // compare the media item by identity.
            if (mediaItem != null && mediaItem.sources.size() > 1) {
                composer.startReplaceGroup(-256463372);
                UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 8.0F));
                String selectedSourceId = details.selectedSourceId;
                StationCompanion companion = Station.Companion;
                renderSourceItems(mediaItem, selectedSourceId, sourceItems, composer, dirtyAll >> 9 & 0x380 | 8);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-256310573);
                composer.end(false);
            }
            // Track-info row with 32 spacing. Its trailing source content fades in and out as
            // params.activeSource becomes non-null or null.
            if (mediaItem != null) {
                composer.startReplaceGroup(-256081669);
                SpacedArrangement spacing = new SpacedArrangement(32.0F, new CheckUtils((byte) 7));
                Modifier rowModifier = SizeModifiers.height(
                        ComposeUtils.paddingMasked(emptyModifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), 40.0F);
                RowPolicy rowPolicy = RowLayouts.measurePolicy(spacing, centerVertically, composer, 54);
                int rowHash = Long.hashCode(composer.compoundKeyHash);
                Measurer rowLocals = composer.currentLocalMap();
                Modifier rowMaterialized = MiscUtils.materializeModifier(composer, rowModifier);
                NodeCompanion.Companion.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                LayoutSetter.set(setPolicy, composer, rowPolicy);
                LayoutSetter.set(setLocalMap, composer, rowLocals);
                SlotWriter.setKeyHashIfChanged(rowHash, composer, setKeyHash, composer);
                LayoutSetter.set(setModifier, composer, rowMaterialized);
                RowScopeImpl rowScope = RowScopeImpl.instance;
                TrackInfoView.render(trackName, null, composer, 0);
                boolean visible = params.activeSource != null;
                EnterTransition enter = Transitions.fadeIn(null, 3);
                ExitTransition exit = Transitions.fadeOut(null, 3);
                ComposableLambdaImpl sourceContent = ComposableLambdas.rememberComposableLambda(-1457482467,
                        new SourceLambda(params, (byte) 7), composer);
                VisibilityAnimations.animatedVisibility(rowScope, visible, null, enter, exit, null, sourceContent, composer,
                        1600518, 18);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-255587405);
                composer.end(false);
            }
            UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 28.0F));
            RowPolicy controlsPolicy = RowLayouts.measurePolicy(new SpacedArrangement(24.0F, new CheckUtils((byte) 8)),
                    centerVertically, composer, 54);
            int controlsHash = Long.hashCode(composer.compoundKeyHash);
            Measurer controlsLocals = composer.currentLocalMap();
            Modifier controlsMaterialized = MiscUtils.materializeModifier(composer, emptyModifier);
            NodeCompanion.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(setPolicy, composer, controlsPolicy);
            LayoutSetter.set(setLocalMap, composer, controlsLocals);
            SlotWriter.setKeyHashIfChanged(controlsHash, composer, setKeyHash, composer);
            LayoutSetter.set(setModifier, composer, controlsMaterialized);
            boolean controlsEnabled = details.controlsEnabled;
            Modifier buttonSize = SizeModifiers.size(emptyModifier, 56.0F);
            ComposableLambdaImpl previousContent = CommonUtils.previousButtonContent;
            // shifted moves this call's slot for overlaySwitchToVideo (bits 10–12) into slot 0,
            // matching the button's first argument, so an argument known to be unchanged stays
            // known for the button.
            int shifted = dirtyAll >> 9;
            Buttons.iconButton(overlaySwitchToVideo, buttonSize, controlsEnabled, null, null, previousContent, composer,
                    shifted & 0xe | 0x180030, 56);
            // Shifting left by 3 moves artworkImage's slot from slot 1 into slot 2, its position
            // in playPauseButton. This button gets 80 where the side buttons use size 56.
            PlayButtons.playPauseButton(details.playing, details.buffering, artworkImage, null, 80.0F, true, composer,
                    dirtyAll << 3 & 0x380 | 0x36000, 8);
            boolean nextEnabled = details.controlsEnabled;
            // overlayEqualizer's slot (bits 7–9) is shifted down by 6 into slot 0 of this button.
            Buttons.iconButton(overlayEqualizer, SizeModifiers.size(emptyModifier, 56.0F), nextEnabled, null, null,
                    CommonUtils.nextButtonContent, composer, dirtyAll >> 6 & 0xe | 0x180030, 56);
            composer.end(true);
            UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 20.0F));
            PlaybackProgress.bar(SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(emptyModifier, 0.0F, 420.0F, 1), 1.0F),
                    composer, 6);
            Modifier lyricsModifier = ComposeUtils.paddingMasked(emptyModifier, 0.0F, 12.0F, 0.0F, 0.0F, 13);
            // Slot 0 (params) is kept in place. Shifting right by 15 moves slots 6, 7 and 8 (the
            // three lyrics lambdas) into slots 1, 2 and 3 of lyricsSection.
            int lyricsFlags = ArtworkParams.STABILITY | 0x6000 | dirtyAll & 0xe;
            int lyricsShifted = dirtyAll >> 15;
            ComposeUtils.lyricsSection(params, lyricsTeleprompter, lyricsBlock, artworkMissing, lyricsModifier, composer,
                    lyricsFlags | lyricsShifted & 0x70 | lyricsShifted & 0x380 | lyricsShifted & 0x1c00);
            UiHelpers.spacer(composer, SizeModifiers.height(emptyModifier, 20.0F));
            RowPolicy actionsPolicy = RowLayouts.measurePolicy(new SpacedArrangement(8.0F, new CheckUtils((byte) 8)),
                    ComposeTokens.verticalTop, composer, 6);
            int actionsHash = Long.hashCode(composer.compoundKeyHash);
            Measurer actionsLocals = composer.currentLocalMap();
            Modifier actionsMaterialized = MiscUtils.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(setPolicy, composer, actionsPolicy);
            LayoutSetter.set(setLocalMap, composer, actionsLocals);
            SlotWriter.setKeyHashIfChanged(actionsHash, composer, setKeyHash, composer);
            LayoutSetter.set(setModifier, composer, actionsMaterialized);
            // Restricted items get no action button. overlayShare's slot reaches the button as
            // slot 1 through shifted & 0x70.
            if (mediaItem != null && !mediaItem.restricted) {
                composer.startReplaceGroup(1713950862);
                ActionButtons.actionButton(shifted & 0x70, overlayShare, composer, null, params.actionTarget);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1714052728);
                composer.end(false);
            }
            if (trackName != null) {
                composer.startReplaceGroup(1714093989);
                // The non-short-circuit | makes every changedInstance call run and record its
                // value on each pass. The copy handler is rebuilt when scope, clipboard or track
                // name changes, and reused otherwise.
                boolean scopeChanged = composer.changedInstance(scope);
                boolean invalid = scopeChanged | composer.changedInstance(clipboard) | composer.changedInstance(trackName);
                Object copyClick = composer.rememberedValue();
                if (invalid || copyClick == empty) {
                    copyClick = new ClickLambda(scope, clipboard, trackName, (byte) 10);
                    composer.updateRememberedValue(copyClick);
                }
                ComposeLambda onCopy = (ComposeLambda) copyClick;
                ComposableLambdaImpl copyContent = CommonUtils.copyButtonContent;
                Buttons.iconButton(onCopy, null, false, null, null, copyContent, composer, 1572864, 62);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1714389016);
                composer.end(false);
            }
            ExtraControls.render(null, composer, 0);
            // The debug panel appears only when BuildFlags.enabled is set; each branch has its own
            // replace group.
            if (BuildFlags.enabled) {
                composer.startReplaceGroup(1714542156);
                MiscUtils.debugPanel(null, composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1714584440);
                composer.end(false);
            }
            if (mediaItem != null) {
                composer.startReplaceGroup(1714632676);
                // The share handler is recreated whenever the track name, item or context instance
                // changes.
                boolean invalid = composer.changedInstance(trackName) | composer.changedInstance(mediaItem);
                boolean invalidAll = invalid | composer.changedInstance(context);
                Object shareClick = composer.rememberedValue();
                if (invalidAll || shareClick == empty) {
                    shareClick = new ClickLambda(trackName, mediaItem, context, (byte) 11);
                    composer.updateRememberedValue(shareClick);
                }
                Buttons.iconButton((ComposeLambda) shareClick, null, false, null, null, CommonUtils.shareButtonContent,
                        composer, 1572864, 62);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1715082424);
                composer.end(false);
            }
            // Closes the actions row, then the outer column.
            composer.end(true);
            composer.end(true);
            // The modifier actually used, empty or the caller's, is what the restart lambda
            // replays together with the original defaults.
            resultModifier = currentModifier;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        RecomposeScopeImpl updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateBlock = new ArtworkUpdate(params, artworkImage, overlayEqualizer, overlaySwitchToVideo,
                    overlayShare, sourceItems, lyricsTeleprompter, lyricsBlock, artworkMissing, resultModifier, changed,
                    defaults);
        }
    }

    /**
     * Launches an effect keyed by the value of itemStateHolder.state, then draws renderItemList
     * for that value. When the body runs, content is replaced by
     * ItemListSingletons.defaultContent. When the body is skipped, the passed content is kept.
     * Either way, that value is stored in the restart lambda.
     */
    public static final void renderItemState(ItemStateHolder itemStateHolder, Modifier modifier, ComposableSlot content,
            Composer composer, int changed) {
        composer.startRestartGroup(-1077081618);
        // Only modifier is compared here. Adding 0x180 marks the content slot as settled, and slot
        // 0 keeps whatever the caller passed.
        int dirty = (composer.changed(modifier) ? 32 : 16) | changed | 0x180;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            content = ItemListSingletons.defaultContent;
            PreferenceReader value = (PreferenceReader) itemStateHolder.state.getValue();
            Host host = (Host) composer.consume(AppLocals.localHost);
            // The effect object is recreated when the value or host instance changes, and
            // launchedEffect is keyed on value, so a new value restarts the effect.
            boolean invalid = composer.changed(value) | composer.changedInstance(host);
            Object effect = composer.rememberedValue();
            if (invalid || effect == ComposerSentinels.empty) {
                effect = new StateEffect(value, host, null, (byte) 7);
                composer.updateRememberedValue(effect);
            }
            EffectHelpers.launchedEffect((EffectBlock) effect, composer, value);
            // dirty & 0x3f0 forwards only slots 1 and 2, leaving renderItemList to compare the
            // reader itself in slot 0.
            renderItemList((PreferenceReader) itemStateHolder.state.getValue(), modifier, composer, dirty & 0x3f0);
        } else {
            composer.skipToGroupEnd();
        }
        ComposableSlot finalContent = content;
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ItemStateUpdate((byte) 19, changed, itemStateHolder, modifier, finalContent);
        }
    }

    /**
     * Draws a dropdown for choosing among the item's sources. Only available sources are listed,
     * or all of them when none is available. The selected source is the listed one whose id equals
     * selectedId, else the item's default source. Open state lives in a remembered MutableState;
     * the anchor and the menu each get a toggle lambda over it. Menu entries receive the shown
     * list, the selection, sourceItems and that state.
     */
    public static final void renderSourceItems(Station mediaItemRecord, String selectedId, ValueLambda sourceItems,
            Composer composer, int changed) {
        composer.startRestartGroup(-1704770437);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(mediaItemRecord) : composer.changedInstance(mediaItemRecord))
                    ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(selectedId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(sourceItems) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (remembered == empty) {
                remembered = new SnapshotMutableStateImpl(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            MutableState expanded = (MutableState) remembered;
            Iterable sources = (Iterable) mediaItemRecord.sources;
            ArrayList available = new ArrayList<>();
            for (Object source : sources) {
                if (((StreamSource) source).available) {
                    available.add(source);
                }
            }
            // Example: sources [a unavailable, b available] list only [b]; if both are
            // unavailable, both are listed.
            List shown = (List) (available.isEmpty() ? mediaItemRecord.sources : available);
            Iterator iterator = ((Iterable) shown).iterator();
            Object match;
            // Linear search for the first listed source whose id equals selectedId; when ids
            // repeat, the first match wins.
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!CommonUtils.areEqual(((StreamSource) match).id, selectedId));
            StreamSource found = (StreamSource) match;
            // A selectedId that matches nothing, including one filtered out as unavailable, falls
            // back to defaultSource(), which is not checked against the listed sources.
            StreamSource selected = found == null ? mediaItemRecord.defaultSource() : found;
            MeasurePolicy boxPolicy = BoxLayouts.measurePolicy(ComposeTokens.topStart, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            Measurer localMap = composer.currentLocalMap();
            Modifier materialized = MiscUtils.materializeModifier(composer, EmptyModifier.instance);
            NodeCompanion.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodeTypes.constructor);
            } else {
                composer.useNode();
            }
            LayoutSetter.set(ComposeTokens.setMeasurePolicy, composer, boxPolicy);
            LayoutSetter.set(ComposeTokens.setCompositionLocalMap, composer, localMap);
            // Unlike the other node emits in this file, the key hash is set unconditionally and
            // LayoutSetter.applyPending runs before the modifier is set.
            Integer keyHash = hashCode;
            LayoutSetter.set(ComposeTokens.setCompositeKeyHash, composer, keyHash);
            LayoutSetter.applyPending(composer);
            LayoutSetter.set(ComposeTokens.setModifier, composer, materialized);
            // Both toggle lambdas capture only expanded, which is itself remembered, so each is
            // created once and then reused.
            Object onOpen = composer.rememberedValue();
            if (onOpen == empty) {
                onOpen = new ToggleLambda(expanded, (byte) 27);
                composer.updateRememberedValue(onOpen);
            }
            Chips.dropdownAnchor((ComposeLambda) onOpen, ComposableLambdas.rememberComposableLambda(602090098,
                    new SourceLabel(selected, shown, (byte) 1), composer), null, false, CommonUtils.dropdownLabel,
                    CommonUtils.dropdownIcon, null, null, null, null, composer, 221238, 1996);
            // Reading the state here subscribes this scope, so a toggle recomposes it and opens or
            // closes the menu.
            boolean isExpanded = (Boolean) expanded.getValue();
            Object onDismiss = composer.rememberedValue();
            if (onDismiss == empty) {
                onDismiss = new ToggleLambda(expanded, (byte) 28);
                composer.updateRememberedValue(onDismiss);
            }
            Menus.dropdownMenu(isExpanded, (ComposeLambda) onDismiss, null, 0L, null, null, null, 0L, 0.0F,
                    ComposableLambdas.rememberComposableLambda(-198505040,
                            new SourceMenuItems(shown, selected, sourceItems, expanded, (byte) 5), composer),
                    composer, 48);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SourceSelectorUpdate((byte) 10, changed, mediaItemRecord, selectedId, sourceItems);
        }
    }

    /**
     * Returns the source's own label when it has one. Otherwise it builds one from the upper-cased
     * format, or "Stream" when that is blank, plus the 1-based position in allTracks. Example:
     * format "mp3" at index 1 gives "MP3 2"; a source absent from the list gets number 0.
     */
    public static final String describeTrack(List allTracks, StreamSource trackDescriptor) {
        String label = trackDescriptor.label();
        if (label == null) {
            // Locale.ROOT keeps the upper-casing the same on every device locale.
            String upperCase = trackDescriptor.format.toUpperCase(Locale.ROOT);
            String name = StringChecks.isBlank(upperCase) ? "Stream" : upperCase;
            int number = allTracks.indexOf(trackDescriptor) + 1;
            return name + " " + number;
        }
        return label;
    }

    /**
     * Adds text-processing entries for the selected text to the menu of textDisplay. Nothing is
     * added for a collapsed selection, empty text or no matching handlers. Otherwise the handlers
     * sit between two uses of one shared divider, each keyed by its index in the handler list.
     * Each is labelled through the package manager and bound to a ProcessTextAction carrying
     * context, handler, readOnly, text and selection.
     */
    public static final void populateAppChooser(TextDisplay textDisplay, Context context, boolean readOnly, String text,
            long selection) {
        // Both conditions are checked before the package manager is queried, so the lookup is
        // skipped when there is nothing to process.
        if (!TextRanges.isCollapsed(selection) && text.length() != 0) {
            PackageManager packageManager = context.getPackageManager();
            List handlers = (List) AppHelpers.queryTextProcessors.invoke(context);
            if (!handlers.isEmpty()) {
                ItemCollector items = textDisplay.items;
                MenuDivider divider = MenuDivider.instance;
                items.add(divider);
                int size = ((Collection) handlers).size();
                for (int index = 0; index < size; index++) {
                    ResolveInfo info = (ResolveInfo) handlers.get(index);
                    IndexKey key = new IndexKey(index);
                    String label = info.loadLabel(packageManager).toString();
                    ProcessTextAction onClick = new ProcessTextAction(context, info, readOnly, text, selection);
                    items.add(new MenuEntry(key, label, 0, onClick));
                }
                items.add(divider);
            }
        }
    }

    /**
     * Decides whether rect1 beats rect2 on the beam of source. True only when rect1 overlaps
     * source across the search axis and rect2 does not. Then rect1 wins if rect2 is not wholly
     * past source in direction, and for directions 3 and 4 in any case. For 5 and 6 it wins only
     * if rect1's near gap (floored at 0) is below rect2's far gap (floored at 1). Example for 5:
     * source top 100, rect1 bottom 80, rect2 spanning 50..60: gaps 20 and 50, so true.
     */
    public static final boolean isCandidateInDirection(FloatRect source, FloatRect rect1, FloatRect rect2, int direction) {
        boolean rect2Overlaps = overlapsInDirection(direction, rect2, source);
        float rect2Top = rect2.top;
        float rect2Bottom = rect2.bottom;
        float rect2Left = rect2.left;
        float rect2Right = rect2.right;
        float sourceBottom = source.bottom;
        float sourceTop = source.top;
        float sourceRight = source.right;
        float sourceLeft = source.left;
        if (!rect2Overlaps && overlapsInDirection(direction, rect1, source)) {
            // If rect2 does not lie wholly beyond source's leading edge in this direction, rect1
            // wins at once.
            if (direction == 3) {
                if (!(sourceLeft >= rect2Right)) {
                    return true;
                }
            } else if (direction == 4) {
                if (!(sourceRight <= rect2Left)) {
                    return true;
                }
            } else if (direction == 5) {
                if (!(sourceTop >= rect2Bottom)) {
                    return true;
                }
            } else {
                if (direction != 6) {
                    CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                    return false;
                }
                if (!(sourceBottom <= rect2Top)) {
                    return true;
                }
            }
            // For 3 and 4, being in the beam is enough once rect2 is outside it; the distance
            // comparison below decides only for 5 and 6.
            if (direction == 3 || direction == 4) {
                return true;
            }
            float distance1;
            if (direction == 3) {
                distance1 = sourceLeft - rect1.right;
            } else if (direction == 4) {
                distance1 = rect1.left - sourceRight;
            } else if (direction == 5) {
                distance1 = sourceTop - rect1.bottom;
            } else {
                if (direction != 6) {
                    CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                    return false;
                }
                distance1 = rect1.top - sourceBottom;
            }
            if (distance1 < 0.0F) {
                distance1 = 0.0F;
            }
            float distance2;
            if (direction == 3) {
                distance2 = sourceLeft - rect2Left;
            } else if (direction == 4) {
                distance2 = rect2Right - sourceRight;
            } else if (direction == 5) {
                distance2 = sourceTop - rect2Top;
            } else {
                if (direction != 6) {
                    CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                    return false;
                }
                distance2 = rect2Bottom - sourceBottom;
            }
            // rect2's gap is at least 1, so a rect1 touching source (gap 0) still wins against a
            // rect2 whose far edge also touches.
            return distance1 < (distance2 < 1.0F ? 1.0F : distance2);
        }
        return false;
    }

    /**
     * True when rect overlaps source on the axis across the search direction: vertical overlap for
     * 3 and 4, horizontal for 5 and 6. Edges that only touch do not count, because both tests are
     * strict. Any other direction fails the check.
     */
    public static final boolean overlapsInDirection(int direction, FloatRect rect, FloatRect source) {
        if (direction == 3 || direction == 4) {
            return rect.bottom > source.top && rect.top < source.bottom;
        }
        if (direction == 5 || direction == 6) {
            return rect.right > source.left && rect.left < source.right;
        }
        CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
        return false;
    }

    /**
     * Bits 32–39 hold the unit type; when all are zero the value is Unspecified and is rejected.
     */
    public static final void checkSpecified(long value) {
        TextUnitType[] types = TextUnits.types;
        if (((value & 0xff00000000L) == 0L ? 1 : 0) != 0) {
            TextUnitErrors.throwIllegalArgument("Cannot perform operation for Unspecified type.");
        }
    }

    /**
     * Both values need a non-zero type byte and the same type; the mismatch message names both
     * types.
     */
    public static final void checkSameType(long first, long second) {
        TextUnitType[] types = TextUnits.types;
        if ((first & 0xff00000000L) == 0L || (0xff00000000L & second) == 0L) {
            TextUnitErrors.throwIllegalArgument("Cannot perform operation for Unspecified type.");
        }
        if (!TextUnitType.isSame(TextUnits.typeOf(first), TextUnits.typeOf(second))) {
            TextUnitErrors.throwIllegalArgument("Cannot perform operation for "
                    + TextUnitType.describe(TextUnits.typeOf(first)) + " and "
                    + TextUnitType.describe(TextUnits.typeOf(second)));
        }
    }

    /**
     * Gathers into result the nearest focusable targets under focusTargetNode, appended in visit
     * order, with a traversal like searchChildren's. Attached targets whose layout node is
     * deactivated are skipped along with their subtrees. The recursion into non-focusable targets
     * means one call can add targets from several levels.
     */
    public static final void collectFocusableNodes(FocusTargetNode focusTargetNode, MutableVector result) {
        if (!focusTargetNode.node.isAttached) {
            InlineChecks.throwIllegalState("visitChildren called on an unattached node");
        }
        MutableVector branches = new MutableVector(new Node[16]);
        Node self = focusTargetNode.node;
        Node firstChild = self.child;
        if (firstChild == null) {
            ComposeUtils.addChildNodes(branches, self);
        } else {
            branches.add(firstChild);
        }
        while (true) {
            int size = branches.size;
            if (size == 0) {
                return;
            }
            size--;
            Node node = (Node) branches.removeAt(size);
            if ((node.aggregateChildKinds & 0x400) == 0) {
                ComposeUtils.addChildNodes(branches, node);
                continue;
            }
            for (; node != null; node = node.child) {
                if ((node.kinds & 0x400) != 0) {
                    MutableVector stack = null;
                    while (node != null) {
                        if (node instanceof FocusTargetNode) {
                            FocusTargetNode target = (FocusTargetNode) node;
                            // Both the node and its layout node must be live; a deactivated layout
                            // node hides the target and everything under it.
                            if (target.isAttached && !ComposeUtils.requireLayoutNode(target).isDeactivated) {
                                // Focusable targets are collected; others are searched for focusable children.
                                if (target.focusProperties().canFocus) {
                                    result.add(target);
                                } else {
                                    collectFocusableNodes(target, result);
                                }
                            }
                        } else if ((node.kinds & 0x400) != 0 && node instanceof DelegatingNode) {
                            Node delegate = ((DelegatingNode) node).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kinds & 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new Node[16]);
                                        }
                                        if (node != null) {
                                            stack.add(node);
                                            node = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        node = ComposeUtils.popOrNull(stack);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Scans candidates in order and keeps the one isBetterCandidate ranks highest. The starting
     * rectangle never counts as lying in direction, so the first eligible candidate that does
     * replaces it. A later candidate equal to the current best does not replace it, because every
     * comparison is strict. Returns null when no eligible candidate lies in direction.
     */
    public static final FocusTargetNode findBestCandidate(MutableVector candidates, FloatRect focusedRect, int direction) {
        FocusTargetNode best = null;
        FloatRect bestRect;
        // Start with a rectangle just outside the focused one, on the opposite side of the search direction.
        if (direction == 3) {
            // Example for 3 with focusedRect spanning 0..10: shifting by width plus 1 gives a
            // start rectangle spanning 11..21, which isInDirection rejects for 3.
            bestRect = focusedRect.translate(focusedRect.right - focusedRect.left + 1.0F, 0.0F);
        } else if (direction == 4) {
            bestRect = focusedRect.translate(-(focusedRect.right - focusedRect.left + 1.0F), 0.0F);
        } else if (direction == 5) {
            bestRect = focusedRect.translate(0.0F, focusedRect.bottom - focusedRect.top + 1.0F);
        } else {
            if (direction != 6) {
                CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                return null;
            }
            bestRect = focusedRect.translate(0.0F, -(focusedRect.bottom - focusedRect.top + 1.0F));
        }
        Object[] content = candidates.content;
        int size = candidates.size;
        for (int index = 0; index < size; index++) {
            FocusTargetNode candidate = (FocusTargetNode) content[index];
            // Ineligible candidates are skipped before their rectangles are computed.
            if (MiscUtils.isEligible(candidate)) {
                FloatRect candidateRect = MiscUtils.focusRect(candidate);
                if (isBetterCandidate(candidateRect, bestRect, focusedRect, direction)) {
                    best = candidate;
                    bestRect = candidateRect;
                }
            }
        }
        return best;
    }

    /**
     * Picks a target from the whole subtree, starting from a corner of the node rather than from a
     * focused area. No focusable node gives false. Exactly one is offered to onFound whatever the
     * direction. With several, the start is a zero-size rectangle at the node's top-left for
     * directions 4, 6 and 7 (7 is treated as 4), or bottom-right for 3 and 5.
     */
    public static final boolean searchNearestFocus(FocusTargetNode focusTargetNode, int direction, ValueLambda onFound) {
        MutableVector focusable = new MutableVector(new FocusTargetNode[16]);
        collectFocusableNodes(focusTargetNode, focusable);
        int size = focusable.size;
        if (size <= 1) {
            // A single focusable node needs no ranking and is used even if it would not lie in
            // direction.
            FocusTargetNode only = (FocusTargetNode) (size == 0 ? null : focusable.content[0]);
            if (only != null) {
                return (Boolean) onFound.invoke(only);
            }
        } else {
            if (direction == 7) {
                direction = 4;
            }
            FloatRect startRect;
            // Example: bounds 0,0 to 100,50 give the point (0,0) for direction 4 and the point
            // (100,50) for direction 3.
            if (direction == 4 || direction == 6) {
                FloatRect bounds = MiscUtils.focusRect(focusTargetNode);
                float left;
                float top;
                startRect = new FloatRect(left = bounds.left, top = bounds.top, left, top);
            } else {
                if (direction != 3 && direction != 5) {
                    CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                    return false;
                }
                FloatRect bounds = MiscUtils.focusRect(focusTargetNode);
                float right;
                float bottom;
                startRect = new FloatRect(right = bounds.right, bottom = bounds.bottom, right, bottom);
            }
            FocusTargetNode best = findBestCandidate(focusable, startRect, direction);
            if (best != null) {
                return (Boolean) onFound.invoke(best);
            }
        }
        return false;
    }

    /**
     * Searches focusTargetNode's children first. If that fails, asks searchBeyondBounds to
     * continue past the node's bounds with a FocusSearchLambda. The lambda captures the owner's
     * current active focus target, this node, focusedRect, direction and onFound. A null answer
     * from that call counts as false.
     */
    public static final boolean searchFocusOrParent(int direction, FocusSearchCallback onFound,
            FocusTargetNode focusTargetNode, FloatRect focusedRect) {
        if (searchChildren(direction, onFound, focusTargetNode, focusedRect)) {
            return true;
        }
        // The active focus target is read from the owner before the beyond-bounds search starts
        // and handed to the lambda.
        FocusTargetNode activeTarget = ((FocusManagerOwner) ((OwnerView) ComposeUtils.requireOwner(focusTargetNode))
                .getFocusOwner()).activeFocusTarget();
        Boolean result = (Boolean) ComposeUtils.searchBeyondBounds(focusTargetNode, direction,
                new FocusSearchLambda(activeTarget, focusTargetNode, focusedRect, direction, onFound));
        if (result != null) {
            return result;
        }
        return false;
    }

    /**
     * Builds a 24 by 24 vector from one closed path, filled black, stores it in musicNoteIcon and
     * returns it; later calls return the stored instance.
     */
    public static final ImageVector getMusicNoteIcon() {
        ImageVector cached = FocusSearchUtils.musicNoteIcon;
        if (cached != null) {
            return cached;
        }
        ImageBuilder builder = new ImageBuilder("Rounded.MusicNote", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int defaultFillType = VectorDefaults.fillType;
        SolidColor fill = new SolidColor(Colors.black);
        PathBuilder path = new PathBuilder((byte) 5);
        path.moveTo(12.0F, 5.0F);
        path.verticalLineRelative(8.55F);
        path.curveRelative(-0.94F, -0.54F, -2.1F, -0.75F, -3.33F, -0.32F);
        path.curveRelative(-1.34F, 0.48F, -2.37F, 1.67F, -2.61F, 3.07F);
        path.curveRelative(-0.46F, 2.74F, 1.86F, 5.08F, 4.59F, 4.65F);
        path.curveRelative(1.96F, -0.31F, 3.35F, -2.11F, 3.35F, -4.1F);
        path.verticalLineTo(7.0F);
        path.horizontalLineRelative(2.0F);
        path.curveRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
        path.reflectiveCurveRelative(-0.9F, -2.0F, -2.0F, -2.0F);
        path.horizontalLineRelative(-2.0F);
        path.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
        path.close();
        ImageBuilder.addPath(builder, (ArrayList) path.nodes, fill);
        return FocusSearchUtils.musicNoteIcon = builder.build();
    }

    /**
     * Maps a navigator class to the value of its NavigatorName annotation and caches the result in
     * the shared annotationNames map. A cached entry skips the reflection lookup.
     */
    public static String getNavigatorName(Class navigatorClass) {
        LinkedHashMap names = NavigatorProvider.annotationNames;
        String name = (String) names.get(navigatorClass);
        if (name == null) {
            NavigatorName annotation = (NavigatorName) navigatorClass.getAnnotation(NavigatorName.class);
            if (annotation != null) {
                name = annotation.value();
            } else {
                name = null;
            }
            // A missing annotation and an empty value fail the same argument check, naming the
            // class, and nothing is cached in either case.
            if (name == null || name.length() <= 0) {
                CheckUtils.throwIllegalArgument(
                        "No @Navigator.Name annotation found for ".concat(navigatorClass.getSimpleName()));
                return null;
            }
            names.put(navigatorClass, name);
        }
        return name;
    }

    /**
     * Narrows value to float before packing, so precision beyond float is lost; the type word is
     * 1L << 32.
     */
    public static final long doubleToSp(double value) {
        return packTextUnit(4294967296L, (float) value);
    }

    public static final long intToSp(int value) {
        return packTextUnit(4294967296L, value);
    }

    /**
     * Same result as intToSp for the same int.
     */
    public static final long s(int value) {
        return intToSp(value);
    }

    /**
     * Returns the five bits starting at bit shift. Example: value 224 with shift 5 gives 7.
     */
    public static final int extractBits(int value, int shift) {
        return value >> shift & 0x1f;
    }

    /**
     * Ranks proposed against current, both measured from focused. proposed must lie in direction.
     * It then wins when current does not, or when proposed beats current on the beam test. Failing
     * both, it wins when current does not beat it on the beam and its weightedDistance is smaller.
     * Two in-direction rects that both overlap the beam are thus compared by weightedDistance
     * alone.
     */
    public static final boolean isBetterCandidate(FloatRect proposed, FloatRect current, FloatRect focused, int direction) {
        return isInDirection(direction, proposed, focused)
                && (!isInDirection(direction, current, focused)
                        || isCandidateInDirection(focused, proposed, current, direction)
                        || !isCandidateInDirection(focused, current, proposed, direction)
                                && weightedDistance(direction, focused, proposed)
                                        < weightedDistance(direction, focused, current));
    }

    /**
     * True when rect lies on the search side of source, partial overlap allowed. For 3, both of
     * rect's edges must be left of source's. For 4 both must be right, for 5 both above, for 6
     * both below. Example for 3: source 100..200 accepts rect 50..150 but not 50..200, whose right
     * edge is not left of 200.
     */
    public static final boolean isInDirection(int direction, FloatRect rect, FloatRect source) {
        if (direction == 3) {
            float sourceRight = source.right;
            float sourceLeft = source.left;
            float rectRight = rect.right;
            return (sourceRight > rectRight || sourceLeft >= rectRight) && sourceLeft > rect.left;
        }
        if (direction == 4) {
            float sourceLeft = source.left;
            float sourceRight = source.right;
            float rectLeft = rect.left;
            return (sourceLeft < rectLeft || sourceRight <= rectLeft) && sourceRight < rect.right;
        }
        if (direction == 5) {
            float sourceBottom = source.bottom;
            float sourceTop = source.top;
            float rectBottom = rect.bottom;
            return (sourceBottom > rectBottom || sourceTop >= rectBottom) && sourceTop > rect.top;
        }
        if (direction == 6) {
            float sourceTop = source.top;
            float sourceBottom = source.bottom;
            float rectTop = rect.top;
            return (sourceTop < rectTop || sourceBottom <= rectTop) && sourceBottom < rect.bottom;
        }
        CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
        return false;
    }

    /**
     * Returns minor² + 13·major². major is the gap from source's leading edge to candidate's
     * trailing edge along direction, or 0 when they overlap. minor is the offset between the two
     * centres across direction. Example for 3: source 0..10 by 0..10, candidate -30..-20 by
     * 20..30. Then major is 20 and minor is 5 − 25 = −20, giving 400 + 13·400 = 5600.
     */
    public static final long weightedDistance(int direction, FloatRect source, FloatRect candidate) {
        float from;
        float to;
        if (direction == 3) {
            from = source.left;
            to = candidate.right;
        } else if (direction == 4) {
            from = candidate.left;
            to = source.right;
        } else if (direction == 5) {
            from = source.top;
            to = candidate.bottom;
        } else {
            if (direction != 6) {
                CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                return 0L;
            }
            from = candidate.top;
            to = source.bottom;
        }
        float gap = from - to;
        // Truncation to long drops fractions before squaring; a gap of 2.7 counts as 2.
        long majorAxisDistance = (long) (gap < 0.0F ? 0.0F : gap);
        float sourceCenter;
        float candidateStart;
        float candidateEnd;
        if (direction == 3 || direction == 4) {
            float sourceTop = source.top;
            sourceCenter = (source.bottom - sourceTop) / 2.0F + sourceTop;
            candidateStart = candidate.top;
            candidateEnd = candidate.bottom;
        } else {
            if (direction != 5 && direction != 6) {
                CheckUtils.throwIllegalState("This function should only be used for 2-D focus search");
                return 0L;
            }
            float sourceLeft = source.left;
            sourceCenter = (source.right - sourceLeft) / 2.0F + sourceLeft;
            candidateStart = candidate.left;
            candidateEnd = candidate.right;
        }
        // The minor offset is also truncated, and its sign vanishes when squared.
        long minorAxisDistance = (long) (sourceCenter - ((candidateEnd - candidateStart) / 2.0F + candidateStart));
        return minorAxisDistance * minorAxisDistance + 13L * majorAxisDistance * majorAxisDistance;
    }

    /**
     * Measures and places children start to end−1 as one line. Unweighted children are measured
     * first, or reused when placeables already holds them, against what remains of mainAxisMax.
     * The space left after them and after the gaps between weighted children is then split by
     * weight. arrange computes positions and placeHelper places the line. placeables is filled in
     * place for the whole range.
     */
    public static final ComposeRectLayout layoutWeightedChildren(LayoutBuilder layoutBuilder, int mainAxisMin,
            int crossAxisMin, int mainAxisMax, int crossAxisMax, int spacing, LayoutSpacing scope, List measurables,
            MeasureItem[] placeables, int start, int end, int[] crossAxisOffsets, int currentLine) {
        long spacingLong = spacing;
        int count = end - start;
        int[] mainAxisSizes = new int[count];
        int crossAxisSpace = 0;
        int weightedCount = 0;
        int fixedSpace = 0;
        int lastSpacing = 0;
        float totalWeight = 0.0F;
        for (int index = start; index < end; index++) {
            ChildData child = (ChildData) measurables.get(index);
            float weight = WeightUtils.weightOf(WeightUtils.weightData(child));
            if (weight > 0.0F) {
                totalWeight += weight;
                weightedCount++;
            } else {
                // Each unweighted child may use what earlier ones left, floored at 0; an unbounded
                // main axis stays unbounded.
                int remaining = mainAxisMax - fixedSpace;
                MeasureItem placeable = placeables[index];
                if (placeable == null) {
                    int maxMain;
                    if (mainAxisMax == Integer.MAX_VALUE) {
                        maxMain = Integer.MAX_VALUE;
                    } else {
                        maxMain = remaining < 0 ? 0 : remaining;
                    }
                    placeable = child.measure(layoutBuilder.createConstraints(0, maxMain, crossAxisMax, false));
                }
                int mainSize = layoutBuilder.mainAxisSize(placeable);
                int crossSize = layoutBuilder.crossAxisSize(placeable);
                mainAxisSizes[index - start] = mainSize;
                int left = remaining - mainSize;
                if (left < 0) {
                    left = 0;
                }
                // The gap after a fixed child shrinks to the room left, so a full line adds no
                // gap. Example: spacing 10 with 5 left adds 5.
                lastSpacing = Math.min(spacing, left);
                fixedSpace += mainSize + lastSpacing;
                crossAxisSpace = Math.max(crossAxisSpace, crossSize);
                placeables[index] = placeable;
            }
        }
        int weightedSpace;
        // With no weighted children, the trailing gap after the last fixed child is taken back
        // out.
        if (weightedCount == 0) {
            fixedSpace -= lastSpacing;
            weightedSpace = 0;
        } else {
            // Weighted space is mainAxisMax (mainAxisMin when unbounded) minus fixedSpace and the
            // gaps between weighted children, floored at 0. fixedSpace still includes the gap
            // after the last fixed child.
            long weightedSpacing = (weightedCount - 1) * spacingLong;
            long remainingSpace = (mainAxisMax != Integer.MAX_VALUE ? mainAxisMax : mainAxisMin) - fixedSpace
                    - weightedSpacing;
            if (remainingSpace < 0L) {
                remainingSpace = 0L;
            }
            float weightUnit = remainingSpace / totalWeight;
            // Subtracting every child's rounded share leaves the rounding error in remainingSpace;
            // unweighted children round to 0 and change nothing.
            for (int index = start; index < end; index++) {
                remainingSpace -= (long) Math.round(
                        WeightUtils.weightOf(WeightUtils.weightData((ChildData) measurables.get(index))) * weightUnit);
            }
            int weightedMain = 0;
            for (int index = start; index < end; index++) {
                if (placeables[index] == null) {
                    ChildData child = (ChildData) measurables.get(index);
                    WeightData weightData = WeightUtils.weightData(child);
                    float weight = WeightUtils.weightOf(weightData);
                    if (!(weight > 0.0F)) {
                        LayoutErrors.throwIllegalState("All weights <= 0 should have placeables");
                    }
                    // Spread the rounding remainder one pixel at a time.
                    int signum = Long.signum(remainingSpace);
                    // Example: 100 with three weights of 1 gives a unit of 33.33 and shares of 33,
                    // leaving 1, so the first weighted child gets 34 and the others 33. With 200
                    // the shares of 67 overshoot by 1, so the first gets 66.
                    int size = Math.round(weight * weightUnit) + signum;
                    remainingSpace -= (long) signum;
                    int max = Math.max(0, size);
                    // With fill set, or with no weight data, the minimum equals the share so the
                    // child takes all of it; otherwise the child may measure smaller.
                    MeasureItem placeable = child.measure(layoutBuilder.createConstraints(
                            (weightData != null ? weightData.fill : true) && max != Integer.MAX_VALUE ? max : 0, max,
                            crossAxisMax, true));
                    int mainSize = layoutBuilder.mainAxisSize(placeable);
                    int crossSize = layoutBuilder.crossAxisSize(placeable);
                    mainAxisSizes[index - start] = mainSize;
                    weightedMain += mainSize;
                    crossAxisSpace = Math.max(crossAxisSpace, crossSize);
                    placeables[index] = placeable;
                }
            }
            // The weighted total, gaps included, is clamped between 0 and what mainAxisMax leaves
            // after fixed children.
            weightedSpace = (int) (weightedMain + weightedSpacing);
            int available = mainAxisMax - fixedSpace;
            if (weightedSpace < 0) {
                weightedSpace = 0;
            }
            if (weightedSpace > available) {
                weightedSpace = available;
            }
        }
        int total = weightedSpace + fixedSpace;
        // The line is at least mainAxisMin long and at least crossAxisMin (floored at 0) thick.
        int mainAxisLayoutSize = Math.max(total < 0 ? 0 : total, mainAxisMin);
        int crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0));
        int[] positions = new int[count];
        layoutBuilder.arrange(mainAxisLayoutSize, mainAxisSizes, positions, scope);
        return layoutBuilder.placeHelper(placeables, scope, positions, mainAxisLayoutSize, crossAxisLayoutSize,
                crossAxisOffsets, currentLine, start, end);
    }

    /**
     * Keeps type's bits and places value's raw IEEE bits in the low 32. Masking with 0xffffffffL
     * stops sign extension from overwriting type. Example: type 1L << 32 with 1.0f gives
     * 0x13F800000.
     */
    public static final long packTextUnit(long type, float value) {
        long packed = type | Float.floatToRawIntBits(value) & 0xffffffffL;
        TextUnitType[] types = TextUnits.types;
        return packed;
    }

    /**
     * Maps collection, set, map, entry, pair, triple and array classes to serializers built from
     * serializers. That list must be in type-argument order and long enough: one entry for
     * collections and arrays, two for maps, entries and pairs, three for triples. Lists and
     * general collections share one CollectionSerializer variant, HashSet has its own and other
     * sets a third. HashMap and other maps are split the same way. Any other class falls back to a
     * compiled serializer given these argument serializers.
     */
    public static final TypeAdapter builtinCollectionSerializer(KClassRef kClass, ArrayList serializers,
            ComposeLambda elementClassProvider) {
        TypeAdapter serializer;
        if (!kClass.equals(Reflection.getOrCreateKotlinClass(Collection.class)) && !kClass.equals(Reflection.getOrCreateKotlinClass(List.class))
                && !kClass.equals(Reflection.getOrCreateKotlinClass(List.class)) && !kClass.equals(Reflection.getOrCreateKotlinClass(ArrayList.class))) {
            if (kClass.equals(Reflection.getOrCreateKotlinClass(HashSet.class))) {
                serializer = new CollectionSerializer((TypeAdapter) serializers.get(0), (byte) 1);
            } else if (!kClass.equals(Reflection.getOrCreateKotlinClass(Set.class)) && !kClass.equals(Reflection.getOrCreateKotlinClass(Set.class))
                    && !kClass.equals(Reflection.getOrCreateKotlinClass(LinkedHashSet.class))) {
                if (kClass.equals(Reflection.getOrCreateKotlinClass(HashMap.class))) {
                    serializer = new MapLikeSerializer((TypeAdapter) serializers.get(0), (TypeAdapter) serializers.get(1),
                            (byte) 0);
                } else if (!kClass.equals(Reflection.getOrCreateKotlinClass(Map.class)) && !kClass.equals(Reflection.getOrCreateKotlinClass(Map.class))
                        && !kClass.equals(Reflection.getOrCreateKotlinClass(LinkedHashMap.class))) {
                    if (kClass.equals(Reflection.getOrCreateKotlinClass(Map.Entry.class))) {
                        TypeAdapter keySerializer = (TypeAdapter) serializers.get(0);
                        TypeAdapter valueSerializer = (TypeAdapter) serializers.get(1);
                        serializer = new PairLikeSerializer(keySerializer, valueSerializer, (byte) 0);
                    } else if (kClass.equals(Reflection.getOrCreateKotlinClass(PairValue.class))) {
                        TypeAdapter firstSerializer = (TypeAdapter) serializers.get(0);
                        TypeAdapter secondSerializer = (TypeAdapter) serializers.get(1);
                        serializer = new PairLikeSerializer(firstSerializer, secondSerializer, (byte) 1);
                    } else if (kClass.equals(Reflection.getOrCreateKotlinClass(TripleValue.class))) {
                        TypeAdapter firstSerializer = (TypeAdapter) serializers.get(0);
                        TypeAdapter secondSerializer = (TypeAdapter) serializers.get(1);
                        TypeAdapter thirdSerializer = (TypeAdapter) serializers.get(2);
                        serializer = new TripleLikeSerializer(firstSerializer, secondSerializer, thirdSerializer);
                    } else if (ClassUtils.javaClass(kClass).isArray()) {
                        // Only arrays need the element class, so the provider is invoked on this
                        // path alone.
                        Object elementClass = ((ClickAction) elementClassProvider).invoke();
                        KClassRef elementKClass = (KClassRef) elementClass;
                        TypeAdapter elementSerializer = (TypeAdapter) serializers.get(0);
                        serializer = new ObjectArraySerializer(elementKClass, elementSerializer);
                    } else {
                        serializer = null;
                    }
                } else {
                    serializer = new MapLikeSerializer((TypeAdapter) serializers.get(0), (TypeAdapter) serializers.get(1),
                            (byte) 1);
                }
            } else {
                serializer = new CollectionSerializer((TypeAdapter) serializers.get(0), (byte) 2);
            }
        } else {
            serializer = new CollectionSerializer((TypeAdapter) serializers.get(0), (byte) 0);
        }
        // For classes outside the table, the argument serializers are copied into an array and
        // passed to the compiled-serializer lookup.
        if (serializer == null) {
            TypeAdapter[] array = (TypeAdapter[]) serializers.toArray(new TypeAdapter[0]);
            TypeAdapter[] copy = Arrays.copyOf(array, array.length);
            return SerializerLookup.compiledSerializer(ClassUtils.javaClass(kClass), Arrays.copyOf(copy, copy.length));
        }
        return serializer;
    }

    /**
     * Subclasses supply their bounds as a FloatRect; the static helpers in this class do not call
     * it.
     */
    public abstract FloatRect getBounds();
}
