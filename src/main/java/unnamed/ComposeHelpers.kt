package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.RemoteException
import android.util.AttributeSet
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

object ComposeHelpers {

    /**
     * Suspends until [producer] is closed and then runs [onClose], also when the wait fails.
     */
    suspend fun producerAwaitClose(producer: ProducerScope<Any?>, onClose: () -> Any?) {
        // Outside the producer's own context this throws IllegalStateException, and onClose never
        // runs on this path.
        if (kotlin.coroutines.coroutineContext[Job] !== producer) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            return
        }
        try {
            // The block's return value decides the outcome: when cancellable.s() returns
            // COROUTINE_SUSPENDED the caller suspends until the continuation is resumed, otherwise
            // that value is returned at once. The continuation is intercepted before being
            // wrapped, so a resume goes through the context's dispatcher.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val cancellable = h10(1, continuation.intercepted())
                cancellable.u()
                producer.p0(kd(cancellable, 8.toByte()))
                cancellable.s()
            }
        } finally {
            // The value returned by onClose is ignored. Because the call sits in finally, a
            // cancelled wait still runs it, and the cancellation exception then keeps propagating.
            onClose.invoke()
        }
    }

    /**
     * Returns 0 when packageName is among the packages that share uid, 1 when packageName is null
     * or absent from that list, and 2 when the uid has no packages at all. For example, packages
     * [a, b] give 0 for b and 1 for c.
     */
    fun checkPackageOwnedByUid(context: Context, packageName: String?, uid: Int): Int {
        if (packageName == null) {
            return 1
        }
        // getPackagesForUid returns null when no package has this uid. Both null and an empty
        // array map to 2, and both are checked before the name search.
        val packages = context.packageManager.getPackagesForUid(uid) ?: return 2
        if (packages.isEmpty()) {
            return 2
        }
        // The comparison is plain String equality, so a name that differs only in letter case
        // gives 1.
        return if (packages.any { it == packageName }) {
            0
        } else {
            1
        }
    }

    /**
     * An empty list, or one holding only nulls, gives EmptyModifier.
     */
    fun mergeModifiers(list: ArrayList<*>): GlanceModifier {
        // Modifiers are chained left to right in list order, so [a, b] gives
        // EmptyModifier.then(a).then(b). An element that is not a GlanceModifier makes the cast
        // throw ClassCastException.
        var result: GlanceModifier = EmptyModifier
        for (index in 0 until list.size) {
            val modifier = list[index] as GlanceModifier?
            if (modifier != null) {
                val combined: GlanceModifier? = result.then(modifier)
                if (combined == null) {
                    continue
                }
                result = combined
            }
        }
        return result
    }

    /**
     * Returns true when [current] equals [other], or when [current] is wrapped in a single
     * balanced pair of parentheses whose trimmed content equals [other].
     */
    fun matchesMethodSignature(current: String, other: String?): Boolean {
        // Exact equality is checked first, so identical strings match even without brackets. A
        // null other can never match, because current is non-null here and the final comparison of
        // a String with null also fails.
        if (current == other) {
            return true
        }
        if (current.length != 0) {
            var balance = 0
            // Walks every character, counting up on '(' and down on ')'; 40 and 41 are the char
            // codes of '(' and ')'. The first character must be '(' or the method returns false at
            // once.
            current.forEachIndexed { i: Int, c: Char ->
                if (i == 0 && c != '(') {
                    return false
                }
                when (c.code) {
                    40 -> balance++
                    41 -> {
                        // The count may reach zero only on the last character, so the outer pair
                        // has to enclose the whole string. Example: "(a)(b)" reaches zero at index
                        // 2 of 6 and returns false, while "((a))" reaches zero only at index 4 and
                        // goes on.
                        balance--
                        if (balance == 0 && i != current.length - 1) {
                            return false
                        }
                    }
                }
            }
            // A nonzero count means an unclosed bracket, as in "(a", and gives false. Otherwise
            // the first and last characters are dropped and the inside is trimmed: "( abc )"
            // against "abc" gives true, and "()" leaves an empty string.
            if (balance == 0) {
                return current.substring(1, current.length - 1).trim().toString() == other
            } else {
                return false
            }
        } else {
            // An empty current can match only through the equality check at the top, so it matches
            // an empty other and nothing else.
            return false
        }
    }

    /**
     * Calls [tx1.c] on [target], swallowing any [RemoteException].
     */
    fun releaseQuietly(target: tx1?) {
        // Only RemoteException is caught; any other exception from c() propagates, and a null
        // target makes the call do nothing.
        try {
            target?.c()
        } catch (e: RemoteException) {
            // Do nothing.
        }
    }

    fun equalsCompat(first: Long, second: Long): Boolean = first == second

    /**
     * Read on every access, so a caller that stores the value, as withFrozenGlobalSnapshot does,
     * keeps the snapshot that was current at that moment. A stored value of any other type makes
     * the cast throw ClassCastException.
     */
    val currentSnapshot: Snapshot?
        get() = SnapshotGlobals.snapshotLocal.get() as Snapshot?

    fun formatBlock(collection: Collection<*>): String {
        // For [a, b] the joined text is "\na,\nb\n". prependIndent indents each line and turns
        // blank lines into four spaces, giving "    \n    a,\n    b\n    " before "}," is
        // appended. An empty collection returns " }" instead, with no indent and no comma.
        return if (collection.isEmpty()) " }"
        else collection.joinToString(",\n", "\n", "\n").prependIndent("    ") + "},"
    }

    fun getProperties(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): a84 {
        val properties = a84()
        // Attributes are resolved from attrs first, then the theme's defStyleAttr, then
        // defStyleRes. The getInt and getBoolean reads use positions in the v34.a array, and
        // missing values fall back to 1, 1, false and false.
        val array: TypedArray = context.obtainStyledAttributes(attrs, v34.a, defStyleAttr, defStyleRes)
        properties.a = array.getInt(0, 1)
        properties.b = array.getInt(10, 1)
        properties.c = array.getBoolean(9, false)
        properties.d = array.getBoolean(11, false)
        // recycle() hands the TypedArray back for reuse, so every read has to come before it.
        array.recycle()
        return properties
    }

    fun formatInlineBlock(collection: Collection<*>): String {
        // For [a, b] this gives "    a,b" followed by "     }", which is four spaces of indent in
        // front of " }". An empty collection gives a line of four spaces followed by the same
        // closing text, because prependIndent turns a blank line into the indent.
        return collection.joinToString(",").prependIndent("    ") + " }".prependIndent("    ")
    }

    fun formatBlockEnd(collection: Collection<*>): String {
        // Same layout as formatInlineBlock but closing with "},": [a, b] gives "    a,b    },".
        return collection.joinToString(",").prependIndent("    ") + "},".prependIndent("    ")
    }

    /**
     * restoreObserver accepts both results of this method. Given the same instance back, it only
     * resets the observer; given a new snapshot, it restores the prior current snapshot and
     * disposes the new one.
     */
    fun makeCurrentWritable(snapshot: Snapshot?): Snapshot {
        // A TransparentObserverMutableSnapshot or TransparentObserverSnapshot is reused only when its thread id equals ThreadIds.currentThreadId(); its observer is cleared and
        // the same instance is returned.
        if (snapshot is TransparentObserverMutableSnapshot) {
            if (snapshot.threadId == ThreadIds.currentThreadId()) {
                // The old readObserver is overwritten and not returned, so a caller that needs it
                // later, for example as restoreObserver's originalObserver, must read it before
                // calling.
                snapshot.readObserver = null
                return snapshot
            }
        }
        if (snapshot is TransparentObserverSnapshot) {
            if (snapshot.threadId == ThreadIds.currentThreadId()) {
                snapshot.readObserver = null
                return snapshot
            }
        }

        // In every other case a new snapshot is made from SnapshotGlobals.createTransparentSnapshot and makeCurrent() is called on it before it
        // is returned.
        return SnapshotGlobals.createTransparentSnapshot(snapshot, null, false).apply { makeCurrent() }
    }

    fun findExtremeValue(
        source: it3,
        findMax: Boolean,
        keys: Array<out lv1>,
        fallback: Float,
    ): Float {
        // Keys that source lacks come back as NaN and are skipped. An empty keys array, or one with no value
        // present, returns fallback.
        var result = Float.NaN
        for (key in keys) {
            val value = source.b(key, Float.NaN)
            // With findMax true, the values 3, missing and 5 give 5. With findMax false the same
            // values give 3, because when 5 meets 3 the test findMax == (value > result) is false
            // == true. Ties replace result with an equal value, so they change nothing.
            if (!value.isNaN() && (result.isNaN() || findMax == value > result)) {
                result = value
            }
        }
        return if (result.isNaN()) fallback else result
    }

    /**
     * Only IOException is caught. That includes the FileNotFoundException that openFileDescriptor
     * throws for a missing file; other exceptions propagate, and a null descriptor also yields
     * null.
     */
    fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver: ContentResolver = context.contentResolver
        return try {
            // Open a file descriptor in read-only mode using the ContentResolver
            contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd: ParcelFileDescriptor ->
                // Map the file descriptor to a ByteBuffer
                FileInputStream(pfd.fileDescriptor).use { inputStream: FileInputStream ->
                    val fileChannel = inputStream.channel
                    val startOffset = 0L
                    val declaredLength = fileChannel.size()
                    // The mapping stays valid after the use blocks close the stream and then the
                    // descriptor, since a mapped buffer does not depend on its channel. The whole
                    // file is mapped from offset 0; a size above Int.MAX_VALUE makes map throw
                    // IllegalArgumentException, which is not an IOException and so propagates.
                    fileChannel.map(
                        FileChannel.MapMode.READ_ONLY,
                        startOffset,
                        declaredLength
                    )
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Makes the root hold a single container child, or, when every child of the root is a
     * [EmittableLazyListItem], makes each of them hold a single container; then normalizes the tree.
     */
    fun normalizeRoot(root: RootEmittable) {
        // An empty root also takes the wrapping branch and ends up with one empty EmittableBox
        // child. The else branch runs only when there is at least one child and every child is an
        // EmittableLazyListItem.
        val rootRequiresWrapping = root.childList.isEmpty() || root.childList.any { it !is EmittableLazyListItem }
        if (rootRequiresWrapping) {
            // A root that already has exactly one child is left as it is, even when that child is
            // not an EmittableLazyListItem. Children [a, b] become [EmittableBox(a, b)].
            if (root.childList.size != 1) {
                val childGroup: EmittableWithChildren = EmittableBox()
                // toCollection runs before clear(), so it reads root.childList while the list still holds every
                // child.
                root.childList.toCollection(childGroup.childList)
                root.childList.clear()
                root.childList.add(childGroup)
            }
        }
        else {
            for (it in root.childList) {
                val groups = (it as EmittableLazyListItem).childList
                // Each list item follows the same rule as the root. An item with exactly one child
                // keeps it, an item with none gets an empty EmittableBox, and [a, b] become
                // [EmittableBox(a, b)].
                if (groups.size != 1) {
                    val childGroup: EmittableWithChildren = EmittableBox()
                    groups.toCollection(childGroup.childList)
                    groups.clear()
                    groups.add(childGroup)
                }
            }
        }

        // Wrapping comes first so that the new containers are normalized too. The KeepChild mapping runs
        // only after normalization.
        normalizeNode(root)
        // mapChildren replaces each child with what KeepChild returns and descends into the
        // returned containers, so each node reachable through them passes through KeepChild once.
        mapChildren(root, KeepChild(12.toByte()))
    }

    /**
     * Normalizes the children of [node] first. Then, for each of the two checked keys, when the
     * node's own entry is missing or a [DimensionWrap] and some child's entry is a [DimensionFill], the node's
     * modifier is updated.
     */
    fun normalizeNode(node: EmittableWithChildren) {
        // Children are normalized before their parent, so a fill found deep in the tree climbs one
        // level per call. Example: a Box with no width holding a Column with no width, which holds
        // a Text with width DimensionFill, gives the Column and then the Box a
        // WidthModifier(DimensionFill).
        val children = node.childList
        for (index in 0 until children.size) {
            // Every entry must be an EmittableNode, or the cast throws ClassCastException.
            val child = children[index] as EmittableNode
            if (child is EmittableWithChildren) {
                normalizeNode(child)
            }
        }
        // A missing entry counts as DimensionWrap.
        val nodeSpec = node.modifier.foldIn(null, ModifierFolds.findWidth) as WidthModifier?
        val fallback = DimensionWrap
        // Only a node whose width is wrap or unset, and that has children, can change; a node with
        // any other width dimension is left as it is.
        if ((if (nodeSpec != null) nodeSpec.dimension else fallback) is DimensionWrap && children.isNotEmpty()) {
            for (index in 0 until children.size) {
                val childSpec = (children[index] as EmittableNode).modifier.foldIn(null, ModifierFolds.findWidth) as WidthModifier?
                if (childSpec?.dimension is DimensionFill) {
                    // The fill is appended with then, and the loop stops at the first filling
                    // child, so at most one WidthModifier is added per call.
                    node.modifier = node.modifier.then(WidthModifier(DimensionFill))
                    break
                }
            }
        }
        // This reads node.modifier after the width step may have extended it. The height rule
        // mirrors the width rule but updates the modifier through GlanceModifiers.i.
        val nodeOtherSpec = node.modifier.foldIn(null, ModifierFolds.findHeight) as HeightModifier?
        if ((if (nodeOtherSpec != null) nodeOtherSpec.dimension else fallback) is DimensionWrap && children.isNotEmpty()) {
            for (index in 0 until children.size) {
                val childOtherSpec = (children[index] as EmittableNode).modifier.foldIn(null, ModifierFolds.findHeight) as HeightModifier?
                if (childOtherSpec?.dimension is DimensionFill) {
                    node.modifier = GlanceModifiers.i(node.modifier)
                    // Returning here ends the method just as a break would, since nothing follows
                    // the loop.
                    return
                }
            }
        }
    }

    /**
     * Runs block with readObserver installed, either merged into an owned transparent snapshot or
     * attached to a snapshot made for the call, and restores the previous state on every exit
     * path, including a block that throws.
     */
    fun withFrozenGlobalSnapshot(readObserver: l7, block: () -> Any?): Any? {
        val previous = currentSnapshot
        // Fast path: an owned TransparentObserverMutableSnapshot gets a combined read observer for the duration of block.
        if (previous is TransparentObserverMutableSnapshot) {
            // Only the owning thread may reuse the snapshot. On any other thread the method falls
            // through to making a new snapshot, the same as for other snapshot types.
            if (previous.threadId == ThreadIds.currentThreadId()) {
                // Both fields are saved before any change so the finally block can put them back.
                // A nested call saves and restores its own pair, which keeps the changes stacked
                // correctly.
                val priorObserver = previous.readObserver
                val priorReadObserverInherited = previous.mergeParentObserver
                try {
                    previous.readObserver = SnapshotGlobals.mergedReadObserver(readObserver, priorObserver, true)
                    previous.mergeParentObserver = priorReadObserverInherited
                    return block.invoke()
                } finally {
                    previous.readObserver = priorObserver
                    previous.mergeParentObserver = priorReadObserverInherited
                }
            }
        }
        // A null previous or a MutableSnapshot gets a new TransparentObserverMutableSnapshot; any other snapshot derives one through
        // takeNestedSnapshot(readObserver).
        val frozenSnapshot: Snapshot = if (previous != null && previous !is MutableSnapshot) {
            previous.takeNestedSnapshot(readObserver)
        } else {
            // Here previous is null or a MutableSnapshot, so the safe cast passes it through
            // unchanged and a null parent stays null.
            TransparentObserverMutableSnapshot(previous as? MutableSnapshot, readObserver, null, true, false)
        }
        try {
            // applied holds what makeCurrent returned and is handed back to
            // Snapshot.restoreCurrent, so the snapshot that was current before block is current
            // again afterwards.
            val applied = frozenSnapshot.makeCurrent()
            try {
                return block.invoke()
            } finally {
                // Snapshot.restoreCurrent(applied) runs before frozenSnapshot.dispose(), and both run even when block
                // throws.
                Snapshot.restoreCurrent(applied)
            }
        } finally {
            frozenSnapshot.dispose()
        }
    }

    fun restoreObserver(
        snapshot: Snapshot?,
        lastObserver: Snapshot,
        originalObserver: ((Any?) -> Any?)?,
    ) {
        // A reused instance only has its observer field put back. Otherwise the prior snapshot
        // goes to Snapshot.restoreCurrent and dispose() is called on lastObserver.
        if (snapshot === lastObserver) {
            // originalObserver may be null, which leaves a reused transparent snapshot with no
            // read observer. Any other reused type goes to qp0.l with the snapshot and a message,
            // and its observer is not touched.
            when (snapshot) {
                is TransparentObserverMutableSnapshot -> {
                    snapshot.readObserver = originalObserver
                }
                is TransparentObserverSnapshot -> {
                    snapshot.readObserver = originalObserver
                }
                else -> {
                    qp0.l(snapshot, "Non-transparent snapshot was reused: ")
                }
            }
        } else {
            // restoreCurrent runs before dispose, so lastObserver is no longer current at the
            // moment it is disposed.
            Snapshot.restoreCurrent(snapshot)
            lastObserver.dispose()
        }
    }

    /**
     * Replaces every child of [node] with the result of [block], recursing into replaced
     * children that are [EmittableWithChildren] containers.
     */
    fun mapChildren(
        node: EmittableWithChildren,
        block: KeepChild,
    ) {
        // The range is fixed from the size at the start. block returns one node per child, so the
        // loop writes in place and the list length stays the same.
        val children = node.childList
        for (i in 0 until children.size) {
            val newChild = block.invoke(children[i] as EmittableNode) as EmittableNode
            children[i] = newChild
            // Recursion goes into the returned node, not the old one, so when KeepChild swaps in a
            // different container, the new container's children are mapped and the old ones are
            // not.
            if (newChild is EmittableWithChildren) {
                mapChildren(newChild, block)
            }
        }
    }

    /**
     * Walks the children in order and merges each container child's own map into this one, which
     * makes the merge depth-first.
     */
    fun collectByKey(node: EmittableWithChildren): LinkedHashMap<String, MutableList<Any?>> {
        val children = node.childList
        val map = LinkedHashMap<String, MutableList<Any?>>()

        for (i in 0 until children.size) {
            val child = children[i] as EmittableNode
            val modifier = child.modifier
            // The values unpacked below are computed but not used further.
            val p = if (modifier.any(ActionModifiers.isAction)) {
                // When any modifier element satisfies ActionModifiers.isAction, the fold splits
                // the chain into a pair whose first part is read as a ClickModifier? and whose
                // second part is the remaining GlanceModifier; otherwise the pair is (null,
                // modifier).
                modifier.foldIn(Pair(null, EmptyModifier), ModifierFolds.splitAction) as Pair<*, *>
            } else {
                Pair(null, modifier)
            }

            val currentModifierGroup = p.first as ClickModifier?
            val otherModifiers = p.second as GlanceModifier?
            val groupAction = currentModifierGroup?.action
            // Only an action of type rb2 is carried forward; a ClickModifier holding any other
            // action leaves action null.
            val pair = if (groupAction is rb2) {
                Pair(groupAction, otherModifiers)
            } else {
                Pair(null, otherModifiers)
            }
            val action = pair.first as rb2?
            val text = pair.second as GlanceModifier?

            if (child is EmittableWithChildren) {
                // Merge the child's map into ours.
                val childMap = collectByKey(child)
                // getOrPut creates the list the first time a key appears. A key found in two
                // children therefore keeps the map position of its first child, and its lists are
                // concatenated in child order.
                childMap.forEach { (key, value) ->
                    val childList = map.getOrPut(key) { ArrayList() }
                    childList.addAll(value)
                }
            }
        }

        return map
    }

    /**
     * Written in explicit continuation-passing form. A caller outside suspend code passes a
     * Continuation and must treat a COROUTINE_SUSPENDED return as meaning the outcome arrives
     * later through that continuation.
     */
    fun prefetchSuspend(
        context: Context,
        action: (Any?) -> Any?,
        continuation: Continuation<Any?>,
    ): Any? {
        val result = CoroutineBuilders.withContext(fq2.a, ul(context, action, null, 10.toByte()), continuation)
        // The suspend marker is passed through unchanged; every completed result becomes Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Each call builds a new pi from an na0 made with fixed arguments and false, then sets the
     * pi's c field to false before returning it.
     */
    fun createDefaultState(): pi {
        val config = na0(-1, -1, 0, true)
        val creator: Parcelable.Creator<pi> = pi.CREATOR
        val state = pi(config, false)
        state.c = false
        return state
    }

    const val DEFAULT_MODE_A = 0
    const val DEFAULT_MODE_B = 0
    const val DEFAULT_MODE_C = 0

    @JvmField
    var thread: Thread? = null

    /**
     * Resolves the defaults selected by the [defaults] mask, picks the text color from
     * [colors] when the text style has none and hosts the content in [eo3].
     */
    fun TextField(
        value: String,
        onValueChange: (Any?) -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        textStyle: TextStyleState?,
        label: ((Any?, Any?) -> Any?)?,
        placeholder: ((Any?, Any?) -> Any?)?,
        leadingIcon: ((Any?, Any?) -> Any?)?,
        trailingIcon: ((Any?, Any?) -> Any?)?,
        supportingText: ((Any?, Any?) -> Any?)?,
        isError: Boolean,
        visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        shape: Shape?,
        colors: TextFieldColors?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        // Each argument gets a 3-bit slot in one of the dirty words. A changed value sets the
        // higher bit of its slot, 4 in the first slot, 32 in the second and so on; an unchanged
        // value sets the lower bit, 2, 16 and so on.
        composer.startRestartGroup(1901501544)
        // value is always compared with changed, and onValueChange with changedInstance, whatever
        // the caller's bits say. Example: a new value with the same lambda gives 4 or 16 or
        // changed.
        var dirty = (if (composer.changed(value)) 4 else 2) or changed or (if (composer.changedInstance(onValueChange)) 32 else 16)
        val modifierDefault = defaults and 4
        if (modifierDefault != 0) {
            // A defaulted modifier gets both bits of its slot, 0x180 being 256 plus 128, without
            // any composer call. Otherwise modifier is compared only when the caller left its slot
            // bits in changed at zero.
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        }
        // The fixed 0x16c00 bits fill later slots without any composer call, so enabled and
        // textStyle are never compared here.
        var dirty1 = 0x16c00 or dirty
        val labelDefault = defaults and 0x40
        if (labelDefault != 0) {
            // 0x196c00 equals 0x16c00 plus the label slot's 0x180000, so this is the same start
            // with both label bits set.
            dirty1 = 0x196c00 or dirty
        } else if ((changed and 0x180000) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(label)) 1048576 else 524288)
        }
        val placeholderDefault = defaults and 0x80
        if (placeholderDefault != 0) {
            dirty1 = dirty1 or 0xc00000
        } else if ((changed and 0xc00000) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(placeholder)) 8388608 else 4194304)
        }
        val leadingIconDefault = defaults and 0x100
        if (leadingIconDefault != 0) {
            dirty1 = dirty1 or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(leadingIcon)) 67108864 else 33554432)
        }
        val trailingIconDefault = defaults and 0x200
        if (trailingIconDefault != 0) {
            dirty1 = dirty1 or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(trailingIcon)) 536870912 else 268435456)
        }
        val supportingTextDefault = defaults and 0x1000
        // dirty2 starts from changed1, and 0x36 is always added; 0x1b6 is 0x36 plus both
        // supportingText bits, 0x180. supportingText is compared only when changed1 leaves its
        // slot at zero.
        var dirty2 = if (supportingTextDefault != 0) {
            changed1 or 0x1b6
        } else if ((changed1 and 0x180) == 0) {
            changed1 or 0x36 or (if (composer.changedInstance(supportingText)) 256 else 128)
        } else {
            changed1 or 0x36
        }
        val isErrorDefault = defaults and 0x2000
        // isError and visualTransformation are compared whenever they are not defaulted, without
        // checking changed1 first, unlike keyboardOptions below.
        dirty2 = if (isErrorDefault != 0) {
            dirty2 or 0xc00
        } else {
            dirty2 or (if (composer.changed(isError)) 2048 else 1024)
        }
        val visualTransformationDefault = defaults and 0x4000
        dirty2 = if (visualTransformationDefault != 0) {
            dirty2 or 0x6000
        } else {
            dirty2 or (if (composer.changed(visualTransformation)) 16384 else 8192)
        }
        val keyboardOptionsDefault = defaults and 0x8000
        if (keyboardOptionsDefault != 0) {
            dirty2 = dirty2 or 0x30000
        } else if ((changed1 and 0x30000) == 0) {
            dirty2 = dirty2 or (if (composer.changed(keyboardOptions)) 131072 else 65536)
        }
        val keyboardActionsDefault = defaults and 0x10000
        // keyboardActions follows the same pattern, and the fixed 0x32000000 bits are added
        // afterwards whichever branch ran.
        dirty2 = (if (keyboardActionsDefault != 0) {
            dirty2 or 0x180000
        } else {
            dirty2 or (if (composer.changed(keyboardActions)) 1048576 else 524288)
        }) or 0x32000000
        // dirty3 compares only shape, and only when its default bit 0x200000 is clear. colors has
        // no comparison, and 0x86 is always added.
        val dirty3 = (if ((defaults and 0x200000) == 0 && composer.changed(shape)) 32 else 16) or 0x86

        // These start as the arguments, so when the body is skipped the restart object at the end
        // receives the values exactly as passed.
        var currentModifier = modifier
        var currentEnabled = enabled
        var currentTextStyle = textStyle
        var currentLabel = label
        var currentPlaceholder = placeholder
        var currentLeadingIcon = leadingIcon
        var currentTrailingIcon = trailingIcon
        var currentSupportingText = supportingText
        var currentIsError = isError
        var currentVisualTransformation = visualTransformation
        var currentKeyboardOptions = keyboardOptions
        var currentKeyboardActions = keyboardActions
        var currentMaxLines = maxLines
        var currentMinLines = minLines
        var currentShape = shape
        var currentColors = colors

        // The first argument is bit 0 of dirty1, which comes from bit 0 of changed through dirty.
        // The second is true when any of the three masked dirty words differs from its fixed
        // pattern; composer.shouldExecute decides from these whether the body runs.
        if (composer.shouldExecute(
                dirty1 and 1,
                (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x12492493) != 306783378 ||
                    (dirty3 and 0x93) != 146,
            )
        ) {
            composer.startDefaults()
            // Defaults are resolved only when bit 0 of changed is clear or composer.getDefaultsInvalid() is true.
            // Otherwise the arguments are kept as passed and only skipToGroupEnd() runs.
            if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier
                }
                // Whenever this branch runs, the text style always comes from the LocalTextStyle local and
                // ignores textStyle.
                currentTextStyle = composer.consume(LocalTextStyle) as TextStyleState?
                currentLabel = if (labelDefault != 0) null else label
                if (placeholderDefault != 0) {
                    currentPlaceholder = null
                }
                if (leadingIconDefault != 0) {
                    currentLeadingIcon = null
                }
                currentTrailingIcon = if (trailingIconDefault != 0) null else trailingIcon
                // The test is written the other way round here but keeps the same rule: a set
                // default bit yields null.
                currentSupportingText = if (supportingTextDefault == 0) supportingText else null
                if (isErrorDefault != 0) {
                    currentIsError = false
                }
                currentVisualTransformation = if (visualTransformationDefault != 0) VisualTransformation.None else visualTransformation
                currentKeyboardOptions = if (keyboardOptionsDefault != 0) KeyboardOptions.Default else keyboardOptions
                currentKeyboardActions = if (keyboardActionsDefault != 0) KeyboardActions.Default else keyboardActions
                // These assignments run whatever the default mask says: singleLine true gives 1
                // line, false gives Int.MAX_VALUE, and colors, minLines and enabled are always
                // replaced.
                currentMaxLines = if (singleLine) 1 else Int.MAX_VALUE
                currentShape = if ((defaults and 0x200000) != 0) TokenShapes.value(yk5.r, composer) else shape
                currentColors = TextFieldDefaults.colors(composer)
                currentMinLines = 1
                currentEnabled = true
            }
            // endDefaults closes the group opened by startDefaults before any further group is
            // started.
            composer.endDefaults()
            composer.startReplaceGroup(1310051731)
            var remembered = composer.rememberedValue()
            // ComposerEmpty marks an empty slot, so the MutableInteractionSourceImpl is created once, stored with updateRememberedValue and reused on
            // later passes.
            if (remembered === ComposerEmpty) {
                remembered = MutableInteractionSourceImpl()
                composer.updateRememberedValue(remembered)
            }
            // The same remembered instance feeds the focus query below and is passed to eo3, so
            // the colour choice and eo3 share one interaction source.
            val interactionSource = remembered as MutableInteractionSourceImpl
            composer.endGroup(false)
            composer.startReplaceGroup(1981927842)
            // The !! throws NullPointerException when the style is null. After the defaults branch
            // that means LocalTextStyle held null; after the skip branch it means textStyle was
            // passed as null.
            var effectiveTextColor = currentTextStyle!!.color
            // When the style's color is 16L, the color is taken from currentColors: disabledTextColor when not enabled, errorTextColor when
            // isError, focusedTextColor when the collectIsFocusedAsState state is true, otherwise unfocusedTextColor.
            if (effectiveTextColor == 16L) {
                // The focus state is collected only inside this branch, within the replace group
                // opened just above, so whether it is collected can vary between passes.
                val focused = FocusInteractions.collectIsFocusedAsState(interactionSource, composer, 0).value as Boolean
                effectiveTextColor =
                    if (!currentEnabled) {
                        currentColors!!.disabledTextColor
                    } else if (currentIsError) {
                        currentColors!!.errorTextColor
                    } else if (focused) {
                        currentColors!!.focusedTextColor
                    } else {
                        currentColors!!.unfocusedTextColor
                    }
            }
            composer.endGroup(false)
            // The merge runs whether or not the colour was resolved from currentColors, so a style
            // that has its own colour goes through it with that same colour.
            val effectiveTextStyleState =
                currentTextStyle
                    .merge(TextStyleState(effectiveTextColor, 0L, null, 0L, null, 0, 0L, 16777214))
            // The selection colours come from currentColors. eo3 receives the resolved current
            // values together with the original value, onValueChange and singleLine.
            TextFieldSlots.CompositionLocalProvider(
                LocalTextSelectionColors provides currentColors!!.textSelectionColors,
                RememberedLambdas.y(
                    1874034984,
                    eo3(
                        currentModifier, currentLabel, currentIsError, currentColors, value, onValueChange,
                        currentEnabled, effectiveTextStyleState, currentKeyboardOptions, currentKeyboardActions, singleLine,
                        currentMaxLines, currentMinLines, currentVisualTransformation, interactionSource, currentPlaceholder,
                        currentLeadingIcon, currentTrailingIcon, currentSupportingText, currentShape,
                    ),
                    composer,
                ),
                composer,
                56,
            )
        } else {
            composer.skipToGroupEnd()
        }
        // Nothing is stored when endRestartGroup returns null. The bo3 receives the resolved
        // values rather than the raw arguments, so defaults already applied travel with it, while
        // changed, changed1 and defaults pass through unchanged.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = bo3(
                value, onValueChange, currentModifier, currentEnabled, currentTextStyle, currentLabel,
                currentPlaceholder, currentLeadingIcon, currentTrailingIcon, currentSupportingText,
                currentIsError, currentVisualTransformation, currentKeyboardOptions, currentKeyboardActions, singleLine, currentMaxLines,
                currentMinLines, currentShape, currentColors, changed, changed1, defaults,
            )
        }
    }

    /**
     * Lays out the text field slots with [TextFieldMeasurePolicy], each one in its own box tagged with a layout id
     * ("Leading", "Trailing", "Prefix", "Suffix", "Hint", "TextField", "Label", "Supporting").
     */
    fun TextFieldLayout(
        textField: (Any?, Any?) -> Any?,
        hint: ((Any?, Any?, Any?) -> Any?)?,
        label: ((Any?, Any?) -> Any?)?,
        leading: ((Any?, Any?) -> Any?)?,
        trailing: ((Any?, Any?) -> Any?)?,
        prefix: ((Any?, Any?) -> Any?)?,
        suffix: ((Any?, Any?) -> Any?)?,
        singleLine: Boolean,
        labelPosition: LabelPosition,
        labelProgress: LabelProgress,
        onLabelMeasured: (Any?) -> Any?,
        container: ComposableLambdaImpl,
        supporting: ((Any?, Any?) -> Any?)?,
        paddingValues: Padding,
        composer: Composer,
        changed: Int,
        changed1: Int,
    ) {
        // Icons are centred in their boxes, while the prefix, suffix, text field, label and
        // supporting boxes use START alignment.
        val iconAlignment: BiasAlignment = BiasAlignment.CENTER
        val contentAlignment: BiasAlignment = BiasAlignment.START
        composer.startRestartGroup(753699262)
        val baseModifier = EmptyModifier
        // Each slot follows one rule: when the caller left its bits in changed at zero the
        // composer is asked, setting 4 or 2, 32 or 16 and so on; otherwise the caller's bits are
        // kept. baseModifier is always EmptyModifier, yet it still takes the first slot.
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(baseModifier)) 4 else 2)
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(textField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(hint)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(leading)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.changedInstance(trailing)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changedInstance(prefix)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(suffix)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changed(singleLine)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changed(labelPosition)) 536870912 else 268435456)
        }
        var dirty1 = if ((changed1 and 6) == 0) {
            // The labelProgress slot is compared with changed when bit 8 of changed1 is clear and with changedInstance when
            // it is set.
            changed1 or (if (if ((changed1 and 8) == 0) composer.changed(labelProgress) else composer.changedInstance(labelProgress)) 4 else 2)
        } else {
            changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(onLabelMeasured)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(container)) 256 else 128)
        }
        if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(supporting)) 2048 else 1024)
        }
        if ((changed1 and 0x6000) == 0) {
            dirty1 = dirty1 or (if (composer.changed(paddingValues)) 16384 else 8192)
        }
        // The body runs when either masked dirty word differs from its fixed pattern, as judged by
        // composer.shouldExecute with bit 0 of dirty as the first argument.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x2493) != 9362)) {
            val baseSize = (composer.consume(LocalMinimumInteractiveComponentSize) as Dp).value
            // A NaN size counts as 0, and negative results are clamped to 0. For example, a size
            // of 48 with CoroutineBuilders.p at 24 gives a padding of 12.
            var iconPadding = ((if (baseSize.isNaN()) 0.0f else baseSize) - CoroutineBuilders.p) / 2.0f
            if (iconPadding < 0.0f) {
                iconPadding = 0.0f
            }
            // densityChanged holds bits 1-3 of dirty1, which form the labelProgress slot; the
            // value 4 means the composer reported labelProgress as changed.
            val densityChanged = dirty1 and 0xe
            // The terms are joined with the non-short-circuit `or`, so composer.changed(iconPadding)
            // runs on every pass and its stored value stays current. With `||` an earlier true
            // term would skip it.
            val invalid = ((dirty and 0xe000000) == 67108864) or
                ((dirty1 and 0x70) == 32) or
                ((dirty and 0x70000000) == 536870912) or
                (densityChanged == 4 || (dirty1 and 8) != 0 && composer.changed(labelProgress)) or
                ((dirty1 and 0xe000) == 16384) or
                composer.changed(iconPadding)
            // invalid is true when the singleLine, onLabelMeasured, labelPosition, labelProgress
            // or paddingValues slot reports a change, or when iconPadding differs from its stored
            // value. These are exactly the inputs of TextFieldMeasurePolicy.
            var measurePolicy = composer.rememberedValue()
            val empty = ComposerEmpty
            // The measure policy is rebuilt only when one of its inputs changed or nothing was
            // stored yet; otherwise the stored TextFieldMeasurePolicy is reused.
            if (invalid || measurePolicy === empty) {
                measurePolicy = TextFieldMeasurePolicy(onLabelMeasured, singleLine, labelPosition, labelProgress, paddingValues, iconPadding)
                composer.updateRememberedValue(measurePolicy)
            }
            val policy = measurePolicy as TextFieldMeasurePolicy
            // The layout direction decides which side the start and end of paddingValues resolve
            // to for the prefix, suffix and text padding below.
            val layoutDirection = composer.consume(AndroidCompositionLocals.LocalLayoutDirection) as LayoutDirection
            val hash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val materialized = composer.materialize(baseModifier)
            // Opens the outer layout node: a new node is created while inserting, and the existing
            // one is reused otherwise. Policy, locals, key hash and modifier are then set on it,
            // the hash only when inserting or when the stored value differs.
            composer.startReusableNode()
            val inserting = composer.inserting
            val factory = LayoutNodeFactory.Constructor
            if (inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set(setPolicy, composer, policy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(setLocals, composer, locals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                Updater.applyCompositeKey(hash, composer, hash, setHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater.set(setModifier, composer, materialized)
            // The container is emitted first inside the outer node. Its flags move the container
            // slot, bits 7-9 of dirty1, down to bits 1-3: a changed 256 shifted right by 6 is 4.
            container.invoke(composer, (dirty1 shr 6) and 0xe)
            val iconModifier = EmptyModifier
            if (leading != null) {
                // Both branches open a group with its own key and close it with endGroup(false), so the
                // group structure matches whether or not the slot is present.
                composer.startReplaceGroup(2145628269)
                val slotModifier = Modifiers.layoutId(baseModifier, "Leading").then(iconModifier)
                val slotPolicy = Boxes.measurePolicy(iconAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // leading's slot in dirty sits at bits 13-15. Shifting right by 12 brings a
                // changed 16384 down to 4 and an unchanged 8192 down to 2.
                leading.invoke(composer, (dirty shr 12) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(2145874285)
                composer.endGroup(false)
            }
            if (trailing != null) {
                composer.startReplaceGroup(2145917003)
                val slotModifier = Modifiers.layoutId(baseModifier, "Trailing").then(iconModifier)
                val slotPolicy = Boxes.measurePolicy(iconAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // trailing uses the same shift pattern at bits 16-18: 131072 shifted right by 15
                // is 4.
                trailing.invoke(composer, (dirty shr 15) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(2146164941)
                composer.endGroup(false)
            }
            var startPadding = Paddings.calculateStartPadding(paddingValues, layoutDirection)
            var endPadding = Paddings.calculateEndPadding(paddingValues, layoutDirection)
            // When a leading icon is present, iconPadding is taken off the start padding and the
            // result is clamped at 0. Example: 16 minus 12 leaves 4, while 16 minus 20 gives 0.
            if (leading != null) {
                startPadding -= iconPadding
                if (startPadding < 0.0f) {
                    startPadding = 0.0f
                }
            }
            if (trailing != null) {
                endPadding -= iconPadding
                if (endPadding < 0.0f) {
                    endPadding = 0.0f
                }
            }
            if (prefix != null) {
                composer.startReplaceGroup(2146868920)
                val slotModifier = FavoritesUtils.padding(
                    tv4.n(tv4.f(Modifiers.layoutId(baseModifier, "Prefix"), 24.0f, Float.NaN)),
                    startPadding, 0.0f, 2.0f, 0.0f, 10,
                )
                val slotPolicy = Boxes.measurePolicy(contentAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // prefix's slot sits at bits 19-21 and moves down by 18: 1048576 shifted right by
                // 18 is 4.
                prefix.invoke(composer, (dirty shr 18) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(2147196621)
                composer.endGroup(false)
            }
            if (suffix != null) {
                composer.startReplaceGroup(2147239866)
                val slotModifier = FavoritesUtils.padding(
                    tv4.n(tv4.f(Modifiers.layoutId(baseModifier, "Suffix"), 24.0f, Float.NaN)),
                    2.0f, 0.0f, endPadding, 0.0f, 10,
                )
                val slotPolicy = Boxes.measurePolicy(contentAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // suffix's slot sits at bits 22-24: 8388608 shifted right by 21 is 4.
                suffix.invoke(composer, (dirty shr 21) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-2147401651)
                composer.endGroup(false)
            }
            // The prefix and suffix boxes take startPadding and endPadding themselves. The text
            // and hint therefore get 0 on a side where one of them is present, and the resolved
            // padding otherwise.
            val textModifier = FavoritesUtils.padding(
                tv4.n(tv4.f(baseModifier, 24.0f, Float.NaN)),
                if (prefix == null) startPadding else 0.0f,
                0.0f,
                if (suffix == null) endPadding else 0.0f,
                0.0f,
                10,
            )
            if (hint != null) {
                composer.startReplaceGroup(-2147031666)
                // hint takes a modifier first, so hint's slot is shifted into bits 4-6, the
                // second-argument slot, instead of bits 1-3.
                hint.invoke(Modifiers.layoutId(baseModifier, "Hint").then(textModifier), composer, (dirty shr 3) and 0x70)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-2146940371)
                composer.endGroup(false)
            }
            // The text field node is emitted on every pass with no replace group around it, since
            // textField is the one slot that cannot be null. Its box passes true as the second
            // measurePolicy argument, unlike the other slots.
            val fieldModifier = Modifiers.layoutId(baseModifier, "TextField").then(textModifier)
            val fieldPolicy = Boxes.measurePolicy(contentAlignment, true)
            val fieldHash = composer.compoundKeyHash
            val fieldLocals = composer.currentCompositionLocalMap()
            val fieldMaterialized = composer.materialize(fieldModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(setPolicy, composer, fieldPolicy)
            Updater.set(setLocals, composer, fieldLocals)
            if (composer.inserting || composer.rememberedValue() != fieldHash) {
                Updater.applyCompositeKey(fieldHash, composer, fieldHash, setHash)
            }
            Updater.set(setModifier, composer, fieldMaterialized)
            // textField's slot is bits 4-6 of dirty: 32 shifted right by 3 is 4.
            textField.invoke(composer, (dirty shr 3) and 0xe)
            composer.endNode(true)
            if (label != null) {
                composer.startReplaceGroup(-2146287790)
                // The label callback is re-created only when the labelProgress slot reports a change;
                // otherwise the stored r52 is reused.
                val labelInvalid = if (densityChanged != 4 && ((dirty1 and 8) == 0 || !composer.changedInstance(labelProgress))) 0 else 1
                var labelCallback = composer.rememberedValue()
                if (labelInvalid != 0 || labelCallback === empty) {
                    labelCallback = r52(labelProgress, 18.toByte())
                    composer.updateRememberedValue(labelCallback)
                }
                // The remembered value is cast to a function with no parameters, wrapped in h60
                // and passed to TextFieldSlots.drawLabel. The resulting box is tagged "Label".
                val callback = labelCallback as () -> Any?
                val slotModifier = Modifiers.layoutId(tv4.n(TextFieldSlots.drawLabel(baseModifier, h60(callback, 2.toByte()))), "Label")
                    .then(baseModifier)
                val slotPolicy = Boxes.measurePolicy(contentAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // label's slot is bits 10-12 of dirty: 2048 shifted right by 9 is 4.
                label.invoke(composer, (dirty shr 9) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-2145892819)
                composer.endGroup(false)
            }
            if (supporting != null) {
                composer.startReplaceGroup(-2145844304)
                // Supporting text is padded by 16 on both horizontal sides and 4 on top,
                // regardless of paddingValues and the icons.
                val slotModifier = Paddings.padding(
                    tv4.n(tv4.f(Modifiers.layoutId(baseModifier, "Supporting"), 16.0f, Float.NaN)),
                    PaddingValues(16.0f, 4.0f, 16.0f, 0.0f),
                )
                val slotPolicy = Boxes.measurePolicy(contentAlignment, false)
                val slotHash = composer.compoundKeyHash
                val slotLocals = composer.currentCompositionLocalMap()
                val slotMaterialized = composer.materialize(slotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(setPolicy, composer, slotPolicy)
                Updater.set(setLocals, composer, slotLocals)
                if (composer.inserting || composer.rememberedValue() != slotHash) {
                    Updater.applyCompositeKey(slotHash, composer, slotHash, setHash)
                }
                Updater.set(setModifier, composer, slotMaterialized)
                // supporting's slot is bits 10-12 of dirty1: 2048 shifted right by 9 is 4.
                supporting.invoke(composer, (dirty1 shr 9) and 0xe)
                composer.endNode(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-2145508915)
                composer.endGroup(false)
            }
            // Closes the outer node after every slot node has been emitted inside it, in the order
            // container, leading, trailing, prefix, suffix, hint, text field, label, supporting.
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        // As in TextField, nothing is stored when endRestartGroup returns null. Here ao3 receives
        // the arguments as passed, together with both change masks.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = ao3(
                textField, hint, label, leading, trailing, prefix, suffix, singleLine, labelPosition, labelProgress,
                onLabelMeasured, container, supporting, paddingValues, changed, changed1,
            )
        }
    }

    /**
     * Shows the image for [imageSource] in a clipped box and draws the cached "Rounded.Radio"
     * icon while the placeholder state is set; that state starts as `imageSource == null`.
     */
    fun RadioArtwork(
        imageSource: String?,
        description: String?,
        modifier: Modifier?,
        cornerSize: Float,
        contentScale: ContentScale?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        composer.startRestartGroup(38504806)
        // Slots run imageSource, description, modifier, cornerSize, contentScale in 3-bit steps.
        // The two with default bits 8 and 0x10 get both slot bits when defaulted.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(imageSource)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(description)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        }
        val cornerDefault = defaults and 8
        if (cornerDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(cornerSize)) 2048 else 1024)
        }
        val scaleDefault = defaults and 0x10
        var currentCornerSize = cornerSize
        var currentContentScale = contentScale
        if (scaleDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(contentScale)) 16384 else 8192)
        }
        // The body runs when the masked dirty word differs from its fixed pattern, as judged by
        // composer.shouldExecute.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (cornerDefault != 0) {
                // Omitted arguments fall back to a corner size of 12 and the ContentScale.Fit content scale.
                currentCornerSize = 12.0f
            }
            if (scaleDefault != 0) {
                currentContentScale = ContentScale.Fit
            }
            val sourceChanged = dirty and 0xe
            val sourceInvalid = if (sourceChanged == 4) 1 else 0
            var remembered = composer.rememberedValue()
            val empty = ComposerEmpty
            // A changed imageSource, slot value 4, re-creates the state so that a new source
            // starts over. Switching from null to a string gives false, and switching from a
            // string to null gives true.
            if (sourceInvalid != 0 || remembered === empty) {
                remembered = SnapshotMutableStateImpl(imageSource == null)
                composer.updateRememberedValue(remembered)
            }
            val placeholderVisible = remembered as SnapshotMutableStateImpl
            // The clip and background use the modifier argument directly. The rounded corner size
            // is the resolved currentCornerSize, which is 12 when defaulted.
            val clipped = ModifierOps.clip(modifier, Shapes.rounded(currentCornerSize))
            val colorsLocal = Theme.colors
            val boxModifier = ModifierOps.background(clipped, (composer.consume(colorsLocal) as ColorScheme).muted, RectangleShape)
            val centerAlignment: BiasAlignment = BiasAlignment.CENTER
            val boxPolicy = Boxes.measurePolicy(centerAlignment, false)
            val hash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentCompositionLocalMap()
            val materialized = composer.materialize(boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNodeFactory.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set(ComposeUiNode.SetMeasurePolicy, composer, boxPolicy)
            Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, locals)
            // Here the key hash is set on every pass and Updater.updateKeyHash then runs, unlike
            // the conditional applyCompositeKey in TextFieldLayout.
            Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, hash)
            Updater.updateKeyHash(composer)
            Updater.set(ComposeUiNode.SetModifier, composer, materialized)
            // Reading the state during composition makes a later change to it recompose this
            // scope, which is how the placeholder icon appears or disappears.
            val showPlaceholder = placeholderVisible.value as Boolean
            val baseModifier = EmptyModifier
            if (showPlaceholder) {
                composer.startReplaceGroup(1592354166)
                // The icon is built once and kept in RadioIconCache.icon, so every later call reuses the same
                // vector.
                var icon = RadioIconCache.icon
                if (icon == null) {
                    val builder = o02("Rounded.Radio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = jq5.a
                    val brush = SolidColor(Colors.BLACK)
                    val path = PathBuilders.moveTo(3.24f, 6.15f)
                    path.curveTo(2.51f, 6.43f, 2.0f, 7.17f, 2.0f, 8.0f)
                    path.verticalLineToRelative(12.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.curveToRelative(1.11f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(22.0f, 8.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.lineTo(8.3f, 6.0f)
                    path.lineToRelative(7.43f, -3.0f)
                    path.curveToRelative(0.46f, -0.19f, 0.68f, -0.71f, 0.49f, -1.17f)
                    path.curveToRelative(-0.19f, -0.46f, -0.71f, -0.68f, -1.17f, -0.49f)
                    path.lineTo(3.24f, 6.15f)
                    path.close()
                    path.moveTo(7.0f, 20.0f)
                    path.curveToRelative(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                    path.reflectiveCurveToRelative(1.34f, -3.0f, 3.0f, -3.0f)
                    path.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                    path.reflectiveCurveToRelative(-1.34f, 3.0f, -3.0f, 3.0f)
                    path.close()
                    path.moveTo(20.0f, 12.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-1.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(1.0f)
                    path.lineTo(4.0f, 12.0f)
                    path.lineTo(4.0f, 9.0f)
                    path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    o02.a(builder, path.nodes as ArrayList<Any?>, brush)
                    icon = builder.b()
                    RadioIconCache.icon = icon
                }
                // The icon is tinted with the colour scheme's errorColor and drawn with no content
                // description.
                val iconTint = (composer.consume(colorsLocal) as ColorScheme).errorColor
                IconComposables.icon(icon, null, tv4.c(baseModifier, 0.45f), iconTint, composer, 432, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1592590882)
                composer.endGroup(false)
            }
            // The image is requested only for a non-null source; with a null source, only the
            // placeholder state decides what shows.
            if (imageSource != null) {
                composer.startReplaceGroup(1592639862)
                val imageModifier = tv4.c(baseModifier, 1.0f)
                // The two callbacks share placeholderVisible as their key but occupy consecutive
                // remembered slots, so each rememberedValue call reads its own entry. Both are
                // rebuilt when the state object is replaced.
                val firstChanged = composer.changed(placeholderVisible)
                var firstRemembered = composer.rememberedValue()
                if (firstChanged || firstRemembered === empty) {
                    firstRemembered = oe(placeholderVisible, 10.toByte())
                    composer.updateRememberedValue(firstRemembered)
                }
                val firstCallback = firstRemembered as ((Any?) -> Any?)?
                val secondChanged = composer.changed(placeholderVisible)
                var secondRemembered = composer.rememberedValue()
                if (secondChanged || secondRemembered === empty) {
                    secondRemembered = oe(placeholderVisible, 11.toByte())
                    composer.updateRememberedValue(secondRemembered)
                }
                val secondCallback = secondRemembered as ((Any?) -> Any?)?
                val loader = SingletonImageLoader.get(composer.consume(sa.b) as Context)
                // contentScale's slot, bits 13-15 of dirty, is moved to bits 4-6: a changed 16384
                // becomes 4 after shifting right by 12, and 32 after shifting left by 3.
                val scaleFlags = (((dirty shr 12) and 0xe) shl 3) and 0x70
                val sourceFlags = ((sourceChanged or 0x180 or (dirty and 0x70)) and 0x7e) or 0x248c00
                val request = zl(imageSource, composer.consume(rn2.a) as nl, loader)
                val defaultMode = qp5.b
                val stateListener = if (firstCallback == null && secondCallback == null) {
                    null
                } else {
                    gy4(firstCallback, secondCallback, 2.toByte())
                }
                // Only bits 4-6 of sourceFlags survive, and they carry description's slot from
                // dirty. scaleFlags is shifted left by 15 into the 0x380000 range, so a changed
                // scale of 32 becomes 0x100000.
                val imageFlags = (sourceFlags and 0x70) or 0x180 or ((scaleFlags shl 15) and 0x380000)
                ImageComposables.a(
                    request, description, imageModifier, vl.v, stateListener, centerAlignment,
                    currentContentScale, composer, imageFlags, 0,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1592938082)
                composer.endGroup(false)
            }
            // Closes the box node. The placeholder icon and the image are both inside it, with the
            // icon first.
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Unlike TextField, the restart object receives modifier as passed, but the resolved
            // corner size and content scale.
            scope.d = u15(imageSource, description, modifier, currentCornerSize, currentContentScale, changed, defaults)
        }
    }

    /** currentCompositeKeyHash. */
    @JvmStatic
    fun compositeKeyHash(composer: Composer) = composer.compoundKeyHash

    /** materializeModifier. */
    @JvmStatic
    fun wrapRow(composer: Composer, modifier: Modifier) = composer.materialize(modifier)

    /** FilterChip(selected, onClick, label): the chip stand-in, its label a text. */
    @JvmStatic
    fun chip(label: String, modifier: Modifier?, selected: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) =
        Material.chip(composer, onClick, modifier, true, ComposableBlock(0x5108, false, { c: Any?, _: Any? -> Material.text(c as Composer, label, null) }), null, null)

    /** Modifier.background and Modifier.clip: the views are drawn as they are. */
    @JvmStatic
    fun background(modifier: Modifier?, color: Long, shape: Any?) = Modifiers.same(modifier)

    /**
     * Like background, this takes a shape it never reads and only passes modifier to
     * Modifiers.same.
     */
    @JvmStatic
    fun clip(modifier: Modifier?, shape: Any?) = Modifiers.same(modifier)

    /** The list screens' action button content: its icon, described as clearing. */
    @JvmField
    val defaultSpacing = ComposableBlock(0x510a, false, { c: Any?, _: Any? -> Material.icon(c as Composer, Material.string(R.string.action_clear, c), null) })

    /** ButtonDefaults.textButtonColors(contentColor, ...): the views keep their own colours. */
    @JvmStatic
    fun textStyleOf(color: Long, alpha: Float, disabledAlpha: Float, composer: Composer, changed: Int) = ItemColors()

    /** RadioArtwork as the artwork label calls it, its content scale under the label's name. */
    @JvmStatic
    fun titleText(imageSource: String?, description: String?, modifier: Modifier?, cornerSize: Float, scale: LabelColors?, composer: Composer, changed: Int, defaults: Int) =
        RadioArtwork(imageSource, description, modifier, cornerSize, scale as ContentScale?, composer, changed, defaults)
}
