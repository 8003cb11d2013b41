package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter

private lateinit var dateFormatter: DateTimeFormatter

fun readBoolean(state: BooleanState): Boolean {
    // This throws ClassCastException if the state is not an AnimatedValue or the stored value is
    // not a Boolean.
    return (state as AnimatedValue).readValue() as Boolean
}

fun writeBoolean(state: BooleanState, value: Boolean) {
    state.putBoolean(value)
}

fun readLong(state: BooleanState): Long {
    // Any Number is accepted; a Float or Double is truncated toward zero, so 2.9 becomes 2.
    return ((state as AnimatedValue).readValue() as Number).toLong()
}

fun writeLong(state: BooleanState, value: Long) {
    state.putLong(value)
}

fun readAnimatedLong(animatedValue: AnimatedValue): Long {
    return (animatedValue.readValue() as Number).toLong()
}

fun readFloat(state: BooleanState): Float {
    return ((state as AnimatedValue).readValue() as Number).toFloat()
}

fun writeFloat(state: BooleanState, value: Float) {
    state.putFloat(value)
}

@Suppress("UNCHECKED_CAST")
fun showPoll(
    pollState: PollState,
    view: PollView,
    complete: PollCompletion,
    list: List<String>,
    composer: UiComposer,
    changed: Int
) {
    val groupComposer = composer.beginRestartGroup(1466737917)
    val tracer = TracerHolder.tracer
    // Composition trace marker
    if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter(
            "com.example.android.ui.livestream.compose.composables.showPoll (Polling.kt:147)",
            ""
        )
    }
    val rootModifier = SizeModifiers.fillMaxSize(UiModifier.EMPTY)
    groupComposer.beginReplaceableGroup(-483455358)
    val verticalArrangement = Arrangements.top()
    val measurePolicy = ColumnLayouts.measurePolicy(verticalArrangement, LayoutAlignment.Companion.start(), groupComposer, 0)
    groupComposer.beginReplaceableGroup(-1323940314)
    val density = groupComposer.readLocal(UiLocals.density()) as ScreenDensity
    val direction = groupComposer.readLocal(UiLocals.layoutDirection()) as LayoutDirection
    val viewSettings = groupComposer.readLocal(UiLocals.viewSettings()) as ViewSettings
    val nodeFactory = UiNode.Companion.nodeFactory()
    val materializer = LayoutMaterializer.materialize(rootModifier)
    val integer = 0
    // Node creation needs a UiApplier. Any other applier fails here, before a node is created.
    if (groupComposer.currentApplier() !is UiApplier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    groupComposer.beginReusableNode()
    // On the first composition a new node is created; on later passes the existing node is reused.
    if (groupComposer.isInserting()) {
        groupComposer.createNode(nodeFactory)
    } else {
        groupComposer.reuseNode()
    }
    // Reuse is paused while the node's properties are written, so each setter applies its value to
    // the node.
    groupComposer.pauseReusing()
    NodeUpdater.update(groupComposer, measurePolicy, UiNode.Companion.measurePolicySetter())
    NodeUpdater.update(groupComposer, density, UiNode.Companion.densitySetter())
    NodeUpdater.update(groupComposer, direction, UiNode.Companion.layoutDirectionSetter())
    NodeUpdater.update(groupComposer, viewSettings, UiNode.Companion.viewSettingsSetter())
    groupComposer.resumeReusing()
    materializer.invoke(SkippableNodeUpdater(groupComposer), groupComposer, integer)
    groupComposer.beginReplaceableGroup(2058660585)
    groupComposer.beginReplaceableGroup(-1163856341)
    val outerScope = VerticalScopeInstance.INSTANCE
    // Shown once the user has voted and the poll is still open. The next block covers the
    // not-yet-voted case, so at most one of the two shows, and a closed poll shows neither.
    VisibilityAnimations.animatedVisibility(
        outerScope,
        !pollState.votedAnswerIds.isEmpty() && !pollState.isClosed,
        null, null, null, null,
        ComposeSupport.composableLambda(groupComposer, 639452143,
            { _: Any?, _: Any?, _: Any? -> view.onEmpty() }) as Function3<Any?, Any?, Any?, Unit>,
        groupComposer, 1572870, 30
    )
    VisibilityAnimations.animatedVisibility(
        outerScope,
        pollState.votedAnswerIds.isEmpty() && !pollState.isClosed,
        null, null, null, null,
        ComposeSupport.composableLambda(groupComposer, 10924376,
            { _: Any?, _: Any?, _: Any? -> pollState.onDismiss() }) as Function3<Any?, Any?, Any?, Unit>,
        groupComposer, 1572870, 30
    )
    // Weight 1 with fill gives the inner scrolling column all of the height left over by the rows
    // above it.
    val weightedModifier = outerScope.weight(UiModifier.EMPTY, 1.0f, true)
    val scrollPosition = ScrollSupport.rememberScroll(groupComposer)
    val contentModifier = ScrollSupport.scroll(weightedModifier, scrollPosition, false, null, true, true)
    groupComposer.beginReplaceableGroup(-483455358)
    val verticalArrangement1 = Arrangements.top()
    val measurePolicy1 = ColumnLayouts.measurePolicy(verticalArrangement1, LayoutAlignment.Companion.start(), groupComposer, 0)
    groupComposer.beginReplaceableGroup(-1323940314)
    val density1 = groupComposer.readLocal(UiLocals.density()) as ScreenDensity
    val direction1 = groupComposer.readLocal(UiLocals.layoutDirection()) as LayoutDirection
    val viewSettings1 = groupComposer.readLocal(UiLocals.viewSettings()) as ViewSettings
    val nodeFactory1 = UiNode.Companion.nodeFactory()
    val materializer1 = LayoutMaterializer.materialize(contentModifier)
    if (groupComposer.currentApplier() !is UiApplier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    groupComposer.beginReusableNode()
    if (groupComposer.isInserting()) {
        groupComposer.createNode(nodeFactory1)
    } else {
        groupComposer.reuseNode()
    }
    groupComposer.pauseReusing()
    NodeUpdater.update(groupComposer, measurePolicy1, UiNode.Companion.measurePolicySetter())
    NodeUpdater.update(groupComposer, density1, UiNode.Companion.densitySetter())
    NodeUpdater.update(groupComposer, direction1, UiNode.Companion.layoutDirectionSetter())
    NodeUpdater.update(groupComposer, viewSettings1, UiNode.Companion.viewSettingsSetter())
    groupComposer.resumeReusing()
    materializer1.invoke(SkippableNodeUpdater(groupComposer), groupComposer, integer)
    groupComposer.beginReplaceableGroup(2058660585)
    groupComposer.beginReplaceableGroup(-1163856341)
    val innerScope = VerticalScopeInstance.INSTANCE
    val multipleChoice = pollState.maxAnswers > 1
    ComposeSupport.spacer(SizeModifiers.height(UiModifier.EMPTY, Dimensions.dp(16.0f)), groupComposer, 6)
    val question = pollState.question
    // This group wraps the optional title, so the slots that follow stay in the same position
    // whether or not the question is null.
    groupComposer.beginReplaceableGroup(-112754752)
    if (question != null) {
        val titleModifier = SizeModifiers.fillMaxWidth(UiModifier.EMPTY)
        val titleColor = complete.colors.get(0).color
        TextComponents.text(
            question, titleModifier, titleColor, 0L, null, TextWeight.Companion.titleWeight(), null, 0L, null, null,
            0L, 0, false, 0, null, null, groupComposer, 196656, 0, 65496
        )
    }
    groupComposer.endReplaceableGroup()
    ComposeSupport.spacer(SizeModifiers.height(UiModifier.EMPTY, Dimensions.dp(16.0f)), groupComposer, 6)
    // The multiple-choice prompt only appears while maxAnswers is above 1 and no answer has been
    // voted yet.
    VisibilityAnimations.animatedVisibility(
        innerScope,
        multipleChoice && pollState.votedAnswerIds.isEmpty(),
        null, null, null, null,
        ComposeSupport.composableLambda(groupComposer, -645067335,
            { _: Any?, _: Any?, _: Any? -> view.onEmpty() }) as Function3<Any?, Any?, Any?, Unit>,
        groupComposer, 1572870, 30
    )
    for (answer: PollAnswer in pollState.answers) {
        // Membership here comes from the list argument, not from votedAnswerIds.
        val contains = list.contains(answer.id)
        val map: Map<String, Float>? = pollState.results
        // An answer with no entry in results, or results that are null, is drawn with a value of
        // 0.
        val floatValue: Float = if (map != null && map.get(answer.id) != null) {
            map.get(answer.id)!!
        } else {
            0.0f
        }
        // Answers are selectable only while the poll is open and no vote has been cast.
        showPollAnswer(
            answer,
            floatValue,
            pollState.votedAnswerIds.contains(answer.id),
            pollState.isClosed,
            contains,
            !pollState.isClosed && pollState.votedAnswerIds.isEmpty(),
            { pollState.onSelect(answer) },
            multipleChoice,
            groupComposer,
            0
        )
        // A 16 dp spacer follows every answer, including the last.
        ComposeSupport.spacer(SizeModifiers.size(UiModifier.EMPTY, Dimensions.dp(16.0f)), groupComposer, 6)
    }
    // These ends close the groups and nodes opened above, in reverse order. Each begin needs
    // exactly one matching end, or the composer's slot table goes out of step.
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()
    groupComposer.endNode()
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()
    groupComposer.endNode()
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()
    // Re-runs this function when the group is recomposed
    val scope = groupComposer.endRestartGroup()
    if (scope != null) {
        // The update lambda re-runs showPoll with the same arguments when this scope is
        // invalidated, and passes the changed flags with bit 0 set.
        scope.updateScope { nextComposer: UiComposer, _: Int ->
            showPoll(pollState, view, complete, list, nextComposer, changed or 1)
        }
    }
}
