/*
 * Tracks the paging load status of refresh, prepend and append by merging a source status set with
 * an optional mediator status set. setStatus writes one LoadType on one side, and recompute then
 * rebuilds the three merged fields from source and mediator. snapshot copies the merged and raw
 * state into a LoadStatusSnapshot, and applySnapshot writes one back without merging. The
 * companion object holds an unrelated composable text field that resolves its default arguments,
 * builds a row of leading content, text box and trailing content, and passes everything to
 * BaseTextFields.basicTextField.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.paging.LoadType
import kotlin.jvm.internal.Intrinsics

/**
 * Mutable holder with no synchronization. Callers read the merged result only through snapshot,
 * because the three merged fields are private.
 */
class LoadStatusCollection {
    /**
     * Merged statuses. Only recompute and applySnapshot write them, so they can lag behind source
     * or mediator until recompute runs.
     */
    private var append: LoadStatus = LoadStatus.Idle.initial()
    /**
     * Raw statuses reported by the source. It is public, so assigning it directly leaves the
     * merged fields unchanged until recompute is called.
     */
    var source: LoadStatuses = LoadStatuses.idle()
    private var refresh: LoadStatus = LoadStatus.Idle.initial()
    /**
     * A null mediator means no remote side. mergeStatus then passes the source status straight
     * through.
     */
    var mediator: LoadStatuses? = null
    private var prepend: LoadStatus = LoadStatus.Idle.initial()

    // An in-progress status is kept until the remote side has settled or failed.
    private fun mergeStatus(
        previous: LoadStatus,
        sourceRefresh: LoadStatus,
        sourceStatus: LoadStatus,
        remoteStatus: LoadStatus?
    ): LoadStatus {
        // With no mediator, the merged value is the source status for that load type.
        if (remoteStatus == null) return sourceStatus
        // For example, previous InProgress, source refresh Idle and remote Idle gives remote
        // (Idle). Previous InProgress with remote InProgress keeps previous. A remote Failed
        // always wins over a kept in-progress status. When a mediator is present, sourceStatus is
        // ignored and only sourceRefresh takes part.
        if (previous is LoadStatus.InProgress &&
            ((sourceRefresh !is LoadStatus.Idle ||
                remoteStatus !is LoadStatus.Idle) &&
                remoteStatus !is LoadStatus.Failed)
        ) {
            return previous
        }
        return remoteStatus
    }

    /**
     * Each merge reads source.refresh, not the merged refresh field, so the three assignments do
     * not depend on each other's order. For refresh, sourceRefresh and sourceStatus are the same
     * value.
     */
    fun recompute() {
        refresh = mergeStatus(
            refresh,
            source.refresh,
            source.refresh,
            mediator?.refresh
        )
        prepend = mergeStatus(
            prepend,
            source.refresh,
            source.prepend,
            mediator?.prepend
        )
        append = mergeStatus(
            append,
            source.refresh,
            source.append,
            mediator?.append
        )
    }

    /**
     * Restores all five fields exactly as stored, without calling recompute, so the merged values
     * are taken from the snapshot rather than rebuilt.
     */
    fun applySnapshot(cachedPagingStateRelease: LoadStatusSnapshot) {
        refresh = cachedPagingStateRelease.refresh
        prepend = cachedPagingStateRelease.prepend
        append = cachedPagingStateRelease.append
        source = cachedPagingStateRelease.source
        mediator = cachedPagingStateRelease.mediator
    }

    // Returns true when the stored statuses changed.
    fun setStatus(
        loadType: LoadType,
        fromMediator: Boolean,
        status: LoadStatus
    ): Boolean {
        // Change detection compares the new LoadStatuses with the object held before the write,
        // using that type's equality.
        val areEqual: Boolean
        if (fromMediator) {
            val mediatorStates = mediator
            // A missing mediator starts from the idle set. Because the old value was null, the
            // first mediator write always compares as unequal and reports a change, even for an
            // idle status.
            val current = mediatorStates ?: LoadStatuses.idle()
            mediator = current.withStatus(loadType, status)
            areEqual = mediator == mediatorStates
        } else {
            val states = source
            source = states.withStatus(loadType, status)
            areEqual = source == states
        }
        // Runs even when nothing changed, so the merged fields are rebuilt on every call.
        recompute()
        return !areEqual
    }

    /**
     * Captures the current merged and raw values. Later setStatus calls replace the source and
     * mediator references in this object and do not touch those held by the snapshot.
     */
    fun snapshot(): LoadStatusSnapshot = LoadStatusSnapshot(
        refresh,
        prepend,
        append,
        source,
        mediator
    )

    companion object {
        // Composable text field following the composition runtime's calling convention. changed
        // and changed1 carry three bits per parameter about whether each argument changed: the
        // first ten parameters go in changed and the next eight in changed1. Bit k of defaults
        // marks parameter k as omitted so its default is used. The method builds dirty bit sets,
        // skips when every compared argument is unchanged, and otherwise resolves defaults and
        // emits a decoration row around the inner field. It finally registers a restart lambda
        // that calls itself again with the resolved values and bit 0 set in changed.
        @JvmStatic
        fun SimpleTextField(
            value: String,
            onValueChange: (String) -> Unit,
            modifier: UiModifier?,
            enabled: Boolean,
            readOnly: Boolean,
            textAppearance: TextAppearance?,
            leadingContent: ((UiComposer, Int) -> Unit)?,
            trailingContent: ((UiComposer, Int) -> Unit)?,
            visualTransformation: ValueTransformation?,
            keyOptions: KeyInputOptions?,
            keyActions: KeyInputActions?,
            singleLine: Boolean,
            maxLines: Int,
            interactions: InteractionTracking.MutableInteractions?,
            placeholder: String?,
            placeholderColor: Long,
            onTextLayout: ((TextLayoutInfo) -> Unit)?,
            cursorPaint: CursorPaint?,
            parentComposer: UiComposer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Every start call here must be matched by the end calls below in reverse order, or
            // the composer's group structure breaks.
            val composer = parentComposer.startRestartGroup(2133062333)
            var isEnabled = enabled
            var isReadOnly = readOnly
            var isSingleLine = singleLine
            var maxLineCount = maxLines
            var placeholderTint = placeholderColor

            // Changed-state bits for every parameter, as the composition runtime expects them.
            var dirty: Int
            // In each slot, 2 means the same as last time, 4 means changed and 6 means static. A
            // defaulted value is marked 6 in slot 0 (bits 1 to 3). Otherwise the composer is
            // asked, unless the caller already supplied slot bits.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(value)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Each later parameter uses the next three bits. onValueChange takes slot 1 (0x70), so
            // its static value is 6 shl 3 = 0x30.
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or if (composer.changed(onValueChange)) 32 else 16
            }
            val modifierDefaulted = defaults and 4
            if (modifierDefaulted != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or if (composer.changed(modifier)) 256 else 128
            }
            val enabledDefaulted = defaults and 8
            // 2048 is 4 shl 9, the changed code for slot 3 of dirty1, which is used for
            // interactions further down.
            val interactionsChangedBits = 2048
            if (enabledDefaulted != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or if (composer.changedBoolean(enabled)) 2048 else 1024
            }
            val readOnlyDefaulted = defaults and 0x10
            // 16384 is 4 shl 12, the changed code for slot 4 of dirty1, which is used for
            // placeholder.
            val placeholderChangedBits = 16384
            if (readOnlyDefaulted != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or if (composer.changedBoolean(readOnly)) 16384 else 8192
            }
            // textAppearance has no static marking. When defaulted it is recorded as 65536 (2 shl
            // 15, unchanged), and the slot is cleared once the default is read from the local.
            if ((changed and 0x70000) == 0) {
                dirty = dirty or if ((defaults and 0x20) == 0 && composer.changed(textAppearance)) 131072 else 65536
            }
            val leadingDefaulted = defaults and 0x40
            if (leadingDefaulted != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or if (composer.changed(leadingContent)) 1048576 else 524288
            }
            val trailingDefaulted = defaults and 0x80
            if (trailingDefaulted != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or if (composer.changed(trailingContent)) 8388608 else 4194304
            }
            val transformationDefaulted = defaults and 0x100
            if (transformationDefaulted != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or if (composer.changed(visualTransformation)) 67108864 else 33554432
            }
            if ((changed and 0x70000000) == 0) {
                dirty = dirty or if ((defaults and 0x200) == 0 && composer.changed(keyOptions)) 536870912 else 268435456
            }
            var dirty1: Int
            // changed1 holds parameters 10 to 17, restarting at slot 0 with keyActions.
            // placeholderColor (slot 5, 0x70000) is never asked about here.
            if ((changed1 and 0xe) == 0) {
                dirty1 = changed1 or (if ((defaults and 0x400) == 0 && composer.changed(keyActions)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val singleLineDefaulted = defaults and 0x800
            if (singleLineDefaulted != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or if (composer.changedBoolean(singleLine)) 32 else 16
            }
            val maxLinesDefaulted = defaults and 0x1000
            if (maxLinesDefaulted != 0) {
                dirty1 = dirty1 or 0x180
            } else if ((changed1 and 0x380) == 0) {
                dirty1 = dirty1 or if (composer.changedInt(maxLines)) 256 else 128
            }
            val interactionsDefaulted = defaults and 0x2000
            if (interactionsDefaulted != 0) {
                dirty1 = dirty1 or 0xc00
            } else if ((changed1 and 0x1c00) == 0) {
                dirty1 = dirty1 or if (!composer.changed(interactions)) 1024 else interactionsChangedBits
            }
            val placeholderDefaulted = defaults and 0x4000
            if (placeholderDefaulted != 0) {
                dirty1 = dirty1 or 0x6000
            } else if ((changed1 and 0xe000) == 0) {
                dirty1 = dirty1 or if (!composer.changed(placeholder)) 8192 else placeholderChangedBits
            }
            val onTextLayoutDefaulted = defaults and 0x10000
            if (onTextLayoutDefaulted != 0) {
                dirty1 = dirty1 or 0x180000
            } else if ((changed1 and 0x380000) == 0) {
                dirty1 = dirty1 or if (composer.changed(onTextLayout)) 1048576 else 524288
            }
            // cursorPaint sits in slot 7 (0x1c00000). Like textAppearance, it gets no static code
            // when defaulted.
            if ((changed1 and 0x1c00000) == 0) {
                dirty1 = dirty1 or if ((defaults and 0x20000) == 0 && composer.changed(cursorPaint)) 8388608 else 4194304
            }

            // Resolved arguments, shared by the body and the restart lambda. The skip check below
            // needs every compared slot to hold 2 or 6, with bit 0 clear. 0x5b6db6db keeps the low
            // and high bit of each dirty slot, and 306783378 (0x12492492) puts 2 in all ten slots.
            // In dirty1, the mask 0x168b6db leaves out slot 5, so placeholderColor is not part of
            // the check.
            val modifierValue: UiModifier?
            val textAppearanceValue: TextAppearance?
            val leadingValue: ((UiComposer, Int) -> Unit)?
            val trailingValue: ((UiComposer, Int) -> Unit)?
            val keyOptionsValue: KeyInputOptions?
            val keyActionsValue: KeyInputActions?
            val interactionsValue: InteractionTracking.MutableInteractions?
            val placeholderValue: String?
            val onTextLayoutValue: ((TextLayoutInfo) -> Unit)?
            val cursorPaintValue: CursorPaint?
            val transformationValue: ValueTransformation?
            if ((dirty and 0x5b6db6db) == 306783378 && (0x168b6db and dirty1) == 4727954 && composer.isSkipping()) {
                // Skipping keeps the previous output and passes the arguments through unchanged,
                // so the restart lambda gets the caller's values.
                composer.skipToGroupEnd()
                modifierValue = modifier
                textAppearanceValue = textAppearance
                leadingValue = leadingContent
                trailingValue = trailingContent
                keyOptionsValue = keyOptions
                keyActionsValue = keyActions
                interactionsValue = interactions
                placeholderValue = placeholder
                onTextLayoutValue = onTextLayout
                cursorPaintValue = cursorPaint
                transformationValue = visualTransformation
            } else {
                // Default evaluation gets its own group, so the composer can tell whether the
                // defaults computed earlier are still valid.
                composer.startDefaults()
                // Bit 0 is set only by the restart lambda, which passes already resolved values.
                // While the defaults are valid they are reused, and the slots of parameters whose
                // defaults are computed are cleared to the unknown state.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 0x20) != 0) {
                        dirty = dirty and 0x70000.inv()
                    }
                    if ((defaults and 0x200) != 0) {
                        // 0x8fffffff clears bits 28 to 30, which is the keyOptions slot.
                        dirty = dirty and 0x8fffffff.toInt()
                    }
                    if ((defaults and 0x400) != 0) {
                        dirty1 = dirty1 and 0xe.inv()
                    }
                    if ((0x8000 and defaults) != 0) {
                        dirty1 = dirty1 and 0x70000.inv()
                    }
                    if ((defaults and 0x20000) != 0) {
                        // 0xfe3fffff clears bits 22 to 24 of dirty1, which is the cursorPaint
                        // slot.
                        dirty1 = dirty1 and 0xfe3fffff.toInt()
                    }
                    modifierValue = modifier
                    textAppearanceValue = textAppearance
                    leadingValue = leadingContent
                    trailingValue = trailingContent
                    transformationValue = visualTransformation
                    keyOptionsValue = keyOptions
                    keyActionsValue = keyActions
                    interactionsValue = interactions
                    placeholderValue = placeholder
                    onTextLayoutValue = onTextLayout
                    cursorPaintValue = cursorPaint
                } else {
                    // Defaults that are constants (the empty modifier, enabled true, readOnly
                    // false, no leading or trailing content) keep their static slot marking.
                    if (modifierDefaulted != 0) {
                        modifierValue = UiModifier.Companion
                    } else {
                        modifierValue = modifier
                    }
                    isEnabled = if (enabledDefaulted != 0) true else isEnabled
                    isReadOnly = if (readOnlyDefaulted != 0) false else isReadOnly
                    if ((defaults and 0x20) != 0) {
                        // This default is read from the composition local, so its slot is cleared,
                        // because the value can differ between compositions.
                        textAppearanceValue = composer.consume(TextComposables.localTextAppearance()) as TextAppearance
                        dirty = dirty and 0x70000.inv()
                    } else {
                        textAppearanceValue = textAppearance
                    }
                    leadingValue = if (leadingDefaulted != 0) null else leadingContent
                    trailingValue = if (trailingDefaulted != 0) null else trailingContent
                    if (transformationDefaulted != 0) {
                        transformationValue = ValueTransformation.none()
                    } else {
                        transformationValue = visualTransformation
                    }
                    if ((defaults and 0x200) != 0) {
                        // Built per composition, so the keyOptions slot is reset to unknown
                        // instead of static.
                        keyOptionsValue = KeyInputOptions.defaults()
                        dirty = dirty and 0x8fffffff.toInt()
                    } else {
                        keyOptionsValue = keyOptions
                    }
                    if ((defaults and 0x400) != 0) {
                        keyActionsValue = KeyInputActions()
                        dirty1 = dirty1 and 0xe.inv()
                    } else {
                        keyActionsValue = keyActions
                    }
                    if (singleLineDefaulted != 0) {
                        isSingleLine = false
                    }
                    // Int.MAX_VALUE puts no practical limit on the number of lines.
                    maxLineCount = if (maxLinesDefaulted != 0) Int.MAX_VALUE else maxLineCount
                    if (interactionsDefaulted != 0) {
                        // The default interactions object is remembered in its own group. It is
                        // created once on first composition and returned on later ones, so
                        // interaction state survives recomposition.
                        composer.startReplaceableGroup(-492369756)
                        var remembered = composer.rememberedValue()
                        // emptyValue marks a slot that has never been written, which only happens
                        // the first time this group is composed.
                        if (remembered === UiComposer.emptyValue()) {
                            remembered = MutableInteractionsImpl()
                            composer.updateRememberedValue(remembered)
                        }
                        composer.endReplaceableGroup()
                        interactionsValue = remembered as InteractionTracking.MutableInteractions
                    } else {
                        interactionsValue = interactions
                    }
                    placeholderValue = if (placeholderDefaulted != 0) "" else placeholder
                    if ((0x8000 and defaults) != 0) {
                        // Taken from the theme palette, so placeholderColor's slot in dirty1 is
                        // cleared in the same way as the other computed defaults.
                        placeholderTint = AppTheme.palette(composer, 8).text.placeholder.color
                        dirty1 = dirty1 and 0x70000.inv()
                    }
                    // The default layout callback accepts the result and does nothing.
                    onTextLayoutValue = if (onTextLayoutDefaulted != 0) { _: TextLayoutInfo -> } else onTextLayout
                    if ((defaults and 0x20000) != 0) {
                        // The default cursor is a solid paint of ColorValue.defaultColor(). Its
                        // slot is cleared because a new object is built on each call.
                        val defaultColor = ColorValue.defaultColor()
                        cursorPaintValue = SolidCursorPaint(defaultColor)
                        dirty1 = 0xfe3fffff.toInt() and dirty1
                    } else {
                        cursorPaintValue = cursorPaint
                    }
                }
                composer.endDefaults()
                val tracer = TraceSupport.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.homefeed.SimpleTextField (HomeFeedComposeFragment.kt:555)",
                        ""
                    )
                }
                // Only this derived modifier goes to basicTextField, while the caller's
                // modifierValue is used for the row node inside the decoration.
                val fieldModifier = FieldModifiers.forTextField(modifierValue)
                // Row with the leading content, the text box (placeholder and inner field) and the trailing content.
                val decoration: ((UiComposer, Int) -> Unit, UiComposer, Int) -> Unit = { innerTextField, rowComposer, rowChanged ->
                    val innerDirty = if ((rowChanged and 0xe) == 0) rowChanged or (if (rowComposer.changed(innerTextField)) 4 else 2) else rowChanged
                    if ((innerDirty and 0x5b) == 18 && rowComposer.isSkipping()) {
                        // innerDirty holds slot 0 for the innerTextField argument. Masked with
                        // 0x5b and equal to 18, it means unchanged with bit 0 clear, so the whole
                        // row is skipped.
                        rowComposer.skipToGroupEnd()
                    } else {
                        val rowTracer = TraceSupport.tracer
                        if (rowTracer != null && rowTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.homefeed.SimpleTextField.<anonymous> (HomeFeedComposeFragment.kt:590)",
                                ""
                            )
                        }
                        val rowAlignment = ContentAlignment.rowAlignment()
                        // Moves the modifier's slot 2 bits (0x380) down to slot 0 and marks slot 2
                        // as static (0x180). For example, a changed modifier, 0x100 in dirty,
                        // becomes 4 in rowBits.
                        val rowBits = ((dirty shr 6) and 0xe) or 0x180
                        rowComposer.startReplaceableGroup(693286680)
                        val arrangement = ContentArrangement.rowArrangement()
                        val policyBits = rowBits shr 3
                        val rowPolicy = RowLayouts.rowMeasurePolicy(
                            arrangement, rowAlignment, rowComposer,
                            (policyBits and 0xe) or (policyBits and 0x70)
                        )
                        // A row node is emitted: density, layout direction and view settings are
                        // read from locals and written into the node, so a change to any of them
                        // updates the node.
                        rowComposer.startReplaceableGroup(-1323940314)
                        val density = rowComposer.consume(UiLocals.density()) as ScreenDensity
                        val direction = rowComposer.consume(UiLocals.layoutDirection()) as LayoutDirection
                        val viewSettings = rowComposer.consume(UiLocals.viewSettings()) as ViewSettings
                        val rowFactory = UiNode.factory()
                        val rowContent = NodeMaterializer.materialize(modifierValue)
                        // The masked shift leaves no bits inside 0x1c00, so this value works out
                        // to 6.
                        val rowNodeBits = ((((rowBits shl 3) and 0x70) shl 9) and 0x1c00) or 6
                        // Nodes can only be emitted through the expected applier type. Any other
                        // applier stops composition with an exception.
                        if (rowComposer.applier() !is NodeApplier) {
                            throw IllegalStateException("Invalid applier".toString())
                        }
                        // On the first composition the node is created from the factory. On later
                        // ones the existing node is taken over, and its properties are written
                        // again below.
                        rowComposer.startReusableNode()
                        if (rowComposer.isInserting()) {
                            rowComposer.createNode(rowFactory)
                        } else {
                            rowComposer.useNode()
                        }
                        rowComposer.disableReusing()
                        NodeUpdater.set(rowComposer, rowPolicy, UiNode.setMeasurePolicy())
                        NodeUpdater.set(rowComposer, density, UiNode.setDensity())
                        NodeUpdater.set(rowComposer, direction, UiNode.setLayoutDirection())
                        NodeUpdater.set(rowComposer, viewSettings, UiNode.setViewSettings())
                        rowComposer.enableReusing()
                        // Materializes the caller's modifier onto the row node after the measure
                        // policy and locals are set.
                        rowContent.invoke(SkippableNodeUpdater(rowComposer), rowComposer, (rowNodeBits shr 3) and 0x70)
                        rowComposer.startReplaceableGroup(2058660585)
                        rowComposer.startReplaceableGroup(-678309503)
                        val unchangedBits = 2
                        if ((((rowNodeBits shr 9) and 0xe) and 0xb) == 2 && rowComposer.isSkipping()) {
                            rowComposer.skipToGroupEnd()
                        } else {
                            val rowScopeInstance = RowContentScope
                            val rowScopeBits = ((rowBits shr 6) and 0x70) or 6
                            val rowScope = rowScopeInstance as FragmentStrictMode.IconCompatParcelizer
                            if (((if ((rowScopeBits and 0xe) == 0) rowScopeBits or (if (rowComposer.changed(rowScope)) 4 else unchangedBits) else rowScopeBits)
                                    and 0x5b) == 18 && rowComposer.isSkipping()
                            ) {
                                rowComposer.skipToGroupEnd()
                            } else {
                                rowComposer.startReplaceableGroup(-78555144)
                                if (leadingValue != null) {
                                    // Leading content sits in slot 6 of dirty (bits 19 to 21).
                                    // Shifting right by 18 moves it to slot 0 for the call. For
                                    // example, a changed leading lambda, 0x100000, becomes 4.
                                    leadingValue.invoke(rowComposer, (dirty shr 18) and 0xe)
                                }
                                rowComposer.endReplaceableGroup()
                                val boxModifier = rowScope.write(UiModifier.Companion, 1.0f, true)
                                rowComposer.startReplaceableGroup(733328855)
                                // Inner box node that stacks the placeholder and the inner field,
                                // built in the same create-or-reuse order as the row.
                                val boxPolicy = BoxLayouts.boxMeasurePolicy(ContentAlignment.boxAlignment(), false, rowComposer, 0)
                                rowComposer.startReplaceableGroup(-1323940314)
                                val boxDensity = rowComposer.consume(UiLocals.density()) as ScreenDensity
                                val boxDirection = rowComposer.consume(UiLocals.layoutDirection()) as LayoutDirection
                                val boxViewSettings = rowComposer.consume(UiLocals.viewSettings()) as ViewSettings
                                val boxFactory = UiNode.factory()
                                val boxContent = NodeMaterializer.materialize(boxModifier)
                                if (rowComposer.applier() !is NodeApplier) {
                                    throw IllegalStateException("Invalid applier".toString())
                                }
                                rowComposer.startReusableNode()
                                if (rowComposer.isInserting()) {
                                    rowComposer.createNode(boxFactory)
                                } else {
                                    rowComposer.useNode()
                                }
                                rowComposer.disableReusing()
                                NodeUpdater.set(rowComposer, boxPolicy, UiNode.setMeasurePolicy())
                                NodeUpdater.set(rowComposer, boxDensity, UiNode.setDensity())
                                NodeUpdater.set(rowComposer, boxDirection, UiNode.setLayoutDirection())
                                NodeUpdater.set(rowComposer, boxViewSettings, UiNode.setViewSettings())
                                rowComposer.enableReusing()
                                // Passing 0 marks the box modifier's slot as unknown.
                                boxContent.invoke(SkippableNodeUpdater(rowComposer), rowComposer, 0)
                                rowComposer.startReplaceableGroup(2058660585)
                                rowComposer.startReplaceableGroup(-2137368960)
                                rowComposer.startReplaceableGroup(1824804735)
                                // The placeholder is only shown while the value is empty.
                                if (value.length == 0) {
                                    // The placeholder group 0xe000 shifted right by 12 gives slot
                                    // 0. textAppearance is the 16th argument, which is slot 5 of
                                    // the second int, the same 0x70000 position it has in dirty.
                                    // 32762 is 0x7ffa, which marks arguments 1 and 3 to 14 as defaulted.
                                    TextComposables.text(
                                        placeholderValue, null, placeholderTint, 0L, null, null, null,
                                        0L, null, null, 0L, 0, false, 0, null, textAppearanceValue, rowComposer,
                                        ((dirty1 shr 12) and 0xe) or ((dirty1 shr 9) and 0x380),
                                        dirty and 0x70000, 32762
                                    )
                                }
                                rowComposer.endReplaceableGroup()
                                // The inner field is composed after the placeholder, so it draws
                                // on top of it inside the box.
                                innerTextField.invoke(rowComposer, innerDirty and 0xe)
                                // These end calls close the groups and the box node in reverse
                                // order of their start calls.
                                rowComposer.endReplaceableGroup()
                                rowComposer.endReplaceableGroup()
                                rowComposer.endNode()
                                rowComposer.endReplaceableGroup()
                                rowComposer.endReplaceableGroup()
                                if (trailingValue != null) {
                                    // Trailing content sits in slot 7 (bits 22 to 24). Shifting
                                    // right by 21 moves it to slot 0, after the box so that it
                                    // appears at the row's end.
                                    trailingValue.invoke(rowComposer, (dirty shr 21) and 0xe)
                                }
                            }
                        }
                        // Closes the row's groups and node. The number of end calls must match the
                        // start calls made above.
                        rowComposer.endReplaceableGroup()
                        rowComposer.endReplaceableGroup()
                        rowComposer.endNode()
                        rowComposer.endReplaceableGroup()
                        rowComposer.endReplaceableGroup()
                    }
                }
                // Wraps the decoration as a keyed composable lambda. It captures dirty, dirty1 and
                // the resolved values of this composition.
                val decorationBox = ComposableLambdas.create(composer, 1786519060, decoration)
                    as ((UiComposer, Int) -> Unit, UiComposer, Int) -> Unit
                // Shifting dirty1 left by 21 moves keyActions, singleLine and maxLines from slots
                // 0 to 2 into slots 7 to 9 of the first changed int.
                val shiftedDirty1 = dirty1 shl 21
                // In the first int, slots 0, 1, 3, 4 and 5 are copied straight from dirty. Slot 2
                // stays 0 because fieldModifier is a new value. keyOptions moves from bits 28 to
                // 30 into slot 6 (shr 9). In the second int, transformation goes to slot 0,
                // onTextLayout to slot 1, interactions to slot 2, cursorPaint to slot 3, and
                // decorationBox is static 6 in slot 4 (0x6000).
                BaseTextFields.basicTextField(
                    value, onValueChange, fieldModifier, isEnabled, isReadOnly, textAppearanceValue,
                    keyOptionsValue, keyActionsValue, isSingleLine, maxLineCount, transformationValue,
                    onTextLayoutValue, interactionsValue, cursorPaintValue, decorationBox, composer,
                    (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x1c00) or (dirty and 0xe000) or (0x70000 and dirty) or ((dirty shr 9) and 0x380000)
                        or (0x1c00000 and shiftedDirty1) or (0xe000000 and shiftedDirty1) or (shiftedDirty1 and 0x70000000),
                    ((dirty shr 24) and 0xe) or 0x6000 or ((dirty1 shr 15) and 0x70) or ((dirty1 shr 3) and 0x380) or ((dirty1 shr 12) and 0x1c00),
                    0
                )
            }
            // A scope is returned only when recomposition may be needed. Otherwise no restart
            // lambda is registered.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Recomposition calls the function again with the resolved values and bit 0 set in
                // changed. That makes the defaults branch reuse those values while they are valid,
                // instead of recomputing them.
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SimpleTextField(
                        value, onValueChange, modifierValue, isEnabled, isReadOnly, textAppearanceValue,
                        leadingValue, trailingValue, transformationValue, keyOptionsValue, keyActionsValue,
                        isSingleLine, maxLineCount, interactionsValue, placeholderValue, placeholderTint,
                        onTextLayoutValue, cursorPaintValue, nextComposer, changed or 1, changed1, defaults
                    )
                }
            }
        }
    }
}
