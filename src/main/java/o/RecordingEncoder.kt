package o

import androidx.room.RoomDatabase
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecordingEncoder(
    private val delegate: DbStatement,
    private val queryCallback: RoomDatabase.RemoteActionCompatParcelizer,
    private val label: String,
    private val executor: Executor
) : DbStatement {
    private val values = mutableListOf<Any?>()
    /**
     * Bind indexes are 1-based, so index 1 maps to slot 0. Missing lower slots are padded with
     * null: binding index 3 on an empty list gives [null, null, value]. An index below 1 throws.
     */
    private fun record(index: Int, value: Any?) {
        val position = index - 1
        if (position >= values.size) {
            for (i in values.size..position) {
                values.add(null)
            }
        }
        values[position] = value
    }

    override fun bindBlob(i: Int, bs: ByteArray?) {
        // The value is recorded before the delegate binds, so it stays recorded even if the
        // delegate throws.
        record(i, bs)
        delegate.bindBlob(i, bs)
    }

    override fun bindDouble(i: Int, d: Double) {
        record(i, d)
        delegate.bindDouble(i, d)
    }

    override fun bindLong(i: Int, l: Long) {
        record(i, l)
        delegate.bindLong(i, l)
    }

    override fun bindNull(i: Int) {
        record(i, null)
        delegate.bindNull(i)
    }

    override fun bindString(i: Int, s: String) {
        record(i, s)
        delegate.bindString(i, s)
    }

    @Throws(IOException::class)
    override fun close() {
        // Only the delegate is closed. Recorded values are kept.
        delegate.close()
    }

    override fun executeInsert(): Long {
        // The log task is queued before the insert runs, so it is submitted even when the insert
        // throws.
        executor.execute(StatementLogTasks.InsertTask(this))
        return delegate.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        // Queued before the statement runs, as in executeInsert.
        executor.execute(UpdateDeleteLogTask(this))
        return delegate.executeUpdateDelete()
    }

    companion object {
        // Banner with the online/offline state; tapping it starts a sync when online, otherwise retries the connection.
        @JvmStatic
        fun offlineBanner(composer: UiComposer, changed: Int) {
            val restartComposer = composer.startRestartGroup(543968529)
            // A zero changed mask while skipping means nothing this banner reads has changed.
            if (changed == 0 && restartComposer.isSkipping()) {
                restartComposer.skipToGroupEnd()
            } else {
                val tracer = ComposeTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineBanner (OfflineBanner.kt:23)", "")
                }
                val connectivity = AppServices.connectivityMonitor()
                val networkState = ComposeFunctions.collectAsState(
                    connectivity.networkStatus(),
                    NetworkStatus.Pending.INSTANCE, null, restartComposer, 56, 2
                )
                restartComposer.startReplaceableGroup(1157296644)
                val stateChanged = restartComposer.changed(networkState)
                var isOnlineCalculation = restartComposer.rememberedValue()
                // The lambda is rebuilt only when the collected network state object changes or
                // nothing is remembered yet.
                if (stateChanged || isOnlineCalculation === UiComposer.Companion.emptyValue()) {
                    isOnlineCalculation = { networkState.current() == NetworkStatus.Online.INSTANCE }
                    restartComposer.updateRememberedValue(isOnlineCalculation)
                }
                restartComposer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val isOnline = DerivedStates.of(isOnlineCalculation as () -> Boolean)
                val syncState = ComposeFunctions.collectAsState(
                    connectivity.syncStatus(),
                    SyncStatus.Idle.INSTANCE, null, restartComposer, 56, 2
                )
                val arrangement = Arrangements.center()
                val alignment = Alignments.Companion.centerVertically()
                // Color bits: the ARGB value moved into the upper 32 bits
                val bannerModifier = ClickModifiers.clickable(
                    SizeModifiers.fillMaxWidth(
                        BackgroundModifiers.background(
                            SizeModifiers.height(UiModifier.BASE, Dimensions.dp(28.0f)),
                            Colors.fromBits(
                                ((if (isOnline.current() as Boolean) 4281193064L else 4283124814L) and 0xffffffffL) shl 32
                            ),
                            Shapes.rectangle()
                        )
                    ),
                    false, null, null,
                    {
                        // This reads online state when tapped, not when composed, so a tap after
                        // reconnecting starts a sync.
                        if (isOnline.current() as Boolean) {
                            val syncManager = AppServices.syncManager()
                            @Suppress("UNCHECKED_CAST")
                            syncManager.scope.launch(
                                block = SyncLaunchBlock(syncManager, true, null) as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            connectivity.refresh()
                        }
                        Unit
                    }, 7
                )
                restartComposer.startReplaceableGroup(693286680)
                val measurePolicy = RowLayouts.measurePolicy(arrangement, alignment, restartComposer, 54)
                restartComposer.startReplaceableGroup(-1323940314)
                val density = restartComposer.consume(UiLocals.density())
                val layoutDirection = restartComposer.consume(UiLocals.layoutDirection())
                val viewConfiguration = restartComposer.consume(UiLocals.viewConfiguration())
                val factory = UiNode.Companion.factory()
                val content = Materializers.of(bannerModifier)
                // Node creation below assumes this applier. Any other applier fails here instead
                // of producing a broken tree.
                if (restartComposer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                restartComposer.startReusableNode()
                if (restartComposer.inserting()) {
                    restartComposer.createNode(factory)
                } else {
                    restartComposer.useNode()
                }
                // Node properties are set with reuse disabled and re-enabled right after.
                restartComposer.disableReusing()
                NodeUpdater.set(restartComposer, measurePolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdater.set(restartComposer, density, UiNode.Companion.densitySetter())
                NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Companion.viewConfigurationSetter())
                restartComposer.enableReusing()
                content.invoke(SkippableUpdate<UiNode>(restartComposer), restartComposer, 0)
                restartComposer.startReplaceableGroup(2058660585)
                restartComposer.startReplaceableGroup(-678309503)
                val text = (restartComposer.consume(Translations.local()) as Translator)
                    .translate(if (isOnline.current() as Boolean) "offline.header.online" else "offline.header.offline")
                val fontWeight = FontWeights.strong()
                val textColor = Colors.white()
                // 14 sp: unit flag in the upper bits, float bits in the lower 32
                val fontSize = TextSizes.pack(0x100000000L or (0xffffffffL and 14.0f.toBits().toLong()))
                val start = Dimensions.dp(0.0f)
                val top = Dimensions.dp(4.0f)
                val bottom = Dimensions.dp(4.0f)
                // The padding call takes start, top, end, bottom: 0, 4, 16 and 4 dp.
                val end = Dimensions.dp(16.0f)
                Labels.text(
                    text,
                    PaddingModifiers.padding(UiModifier.BASE, start, top, end, bottom),
                    textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    restartComposer, 200064, 0, 65488
                )
                val transition = InfiniteAnimations.rememberTransition(restartComposer)
                // The animation target is 360 degrees only while a sync is running. Otherwise it
                // is 0, and the icon stays still.
                val targetRotation = if (syncState.current() is SyncStatus.Running) 360.0f else 0.0f
                // One full turn every 1000 ms with linear easing, repeating.
                val rotationSpec = ComposeFunctions.infiniteRepeatable(
                    ComposeFunctions.tween(1000, 0, Easings.linear(), 2), null, 0L, 6
                )
                val rotation = InfiniteAnimations.animateFloat(transition, targetRotation, rotationSpec, restartComposer)
                // The rotating refresh icon is shown only while offline.
                if (!(isOnline.current() as Boolean)) {
                    val painter = ComposeFunctions.painterResource(com.acura.travelhq.R.drawable.ic_offline_refresh, restartComposer)
                    val tint = Colors.white()
                    Glyphs.icon(
                        painter, null,
                        ComposeFunctions.rotate(UiModifier.BASE, (rotation.current() as Number).toFloat()),
                        tint, restartComposer, 3128, 0
                    )
                }
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endNode()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
            }
            val scope = restartComposer.endRestartGroup()
            scope?.updateScope { nextComposer: Any?, _: Any? ->
                offlineBanner(nextComposer as UiComposer, changed or 1)
            }
        }
    }
}
