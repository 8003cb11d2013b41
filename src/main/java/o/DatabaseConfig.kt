/*
 * Holds the settings for opening a Room database and decides whether a version change needs a
 * migration. The constructor copies each argument into a public field. It also derives the
 * multi-instance invalidation flag and replaces null lists with empty ones. isMigrationRequired
 * reads only the downgrade flag, the require-migration flag and the private set of exempt start
 * versions. The companion's composable emits a clickable column node holding a 24 dp icon and a
 * title. Its groups open and close in strict nesting order, and it registers itself for
 * recomposition at the end.
 */
package o

import android.content.Context
import android.content.Intent
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.room.RoomDatabase
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

class DatabaseConfig(
    context: Context?,
    name: String?,
    migrationContainer: Migrations.Container?,
    callback: RoomDatabase.write?,
    typeConverters: List<RoomDatabase.AudioAttributesCompatParcelizer>?,
    allowMainThreadQueries: Boolean,
    journalMode: RoomDatabase.JournalMode?,
    queryExecutor: Executor?,
    transactionExecutor: Executor?,
    multiInstanceInvalidationIntent: Intent?,
    requireMigration: Boolean,
    allowDestructiveMigrationOnDowngrade: Boolean,
    migrationsNotRequiredFrom: Set<Int>?,
    copyFromAssetPath: String?,
    copyFromFile: File?,
    copyFromInputStream: Callable<InputStream>?,
    sqliteOpenHelperFactory: RoomDatabase.IconCompatParcelizer?,
    additionalObjects: List<Any>?,
    autoMigrationSpecs: List<Specs.Entry>?
) {
    @JvmField
    val migrationContainer: Migrations.Container?

    @JvmField
    val context: Context?

    @JvmField
    val name: String?

    @JvmField
    val callback: RoomDatabase.write?

    @JvmField
    val typeConverters: List<RoomDatabase.AudioAttributesCompatParcelizer>?

    @JvmField
    val allowMainThreadQueries: Boolean

    @JvmField
    val journalMode: RoomDatabase.JournalMode?

    @JvmField
    val queryExecutor: Executor?

    @JvmField
    val transactionExecutor: Executor?

    @JvmField
    val multiInstanceInvalidationServiceIntent: Intent?

    @JvmField
    val multiInstanceInvalidation: Boolean

    /**
     * When false, isMigrationRequired returns false for every non-exempted pair except as decided
     * by the downgrade rule, which also yields false.
     */
    @JvmField
    val requireMigration: Boolean

    /**
     * Checked before requireMigration, so a downgrade with this flag set never needs a migration,
     * even for versions missing from the exempt set.
     */
    @JvmField
    val allowDestructiveMigrationOnDowngrade: Boolean

    /**
     * Start versions exempted from migration; null means nothing is exempt, and
     * isMigrationRequired handles that case.
     */
    private val migrationsNotRequiredFrom: Set<Int>?

    @JvmField
    val copyFromAssetPath: String?

    @JvmField
    val copyFromFile: File?

    @JvmField
    val copyFromInputStream: Callable<InputStream>?

    @JvmField
    val sqliteOpenHelperFactory: RoomDatabase.IconCompatParcelizer?

    @JvmField
    val additionalObjects: List<Any>

    @JvmField
    val autoMigrationSpecs: List<Specs.Entry>

    /**
     * Fields are assigned in declaration order; only the invalidation flag and the two lists are
     * changed on the way in.
     */
    init {
        this.migrationContainer = migrationContainer
        this.context = context
        this.name = name
        this.callback = callback
        this.typeConverters = typeConverters
        this.allowMainThreadQueries = allowMainThreadQueries
        this.journalMode = journalMode
        this.queryExecutor = queryExecutor
        this.transactionExecutor = transactionExecutor
        this.multiInstanceInvalidationServiceIntent = multiInstanceInvalidationIntent
        // Derived rather than passed in, so the flag cannot disagree with the presence of the
        // intent.
        val enabled: Boolean =
            multiInstanceInvalidationIntent != null
        this.multiInstanceInvalidation = enabled
        this.requireMigration = requireMigration
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade
        this.migrationsNotRequiredFrom = migrationsNotRequiredFrom
        this.copyFromAssetPath = copyFromAssetPath
        this.copyFromFile = copyFromFile
        this.copyFromInputStream = copyFromInputStream
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory
        // Both lists fall back to empty, so readers never need a null check on them, unlike
        // typeConverters.
        this.additionalObjects =
            additionalObjects ?: Collections.emptyList()
        this.autoMigrationSpecs =
            autoMigrationSpecs ?: Collections.emptyList()
    }

    /**
     * Returns whether a migration is required from one version to another.
     *
     * @param from The old version.
     * @param to   The new version.
     *
     * @return True if the migration is required between these versions.
     */
    fun isMigrationRequired(from: Int, to: Int): Boolean {
        // For example, from 3 to 2 is a downgrade; from 2 to 2 is not, so an equal pair goes on to
        // the requireMigration test.
        val isDowngrade: Boolean = (from > to)
        if ((isDowngrade && allowDestructiveMigrationOnDowngrade)
        ) {
            return false
        }
        if (requireMigration) {
            val notRequired = this.migrationsNotRequiredFrom
            // With requireMigration true, from 1 to 2 and an exempt set {1} gives false; a null
            // set or {5} gives true.
            if (notRequired == null || !notRequired.contains(from)) {
                return true
            }
        }
        // Reached when migration is not required or the start version is exempt.
        return false
    }

    companion object {
        @JvmStatic
        fun toFooterActionComposable(
            scope: FragmentStrictMode.IconCompatParcelizer,
            action: FooterAction,
            onClick: Function2<String, AppScriptInfo, Unit>,
            composer: Composer,
            changed: Int
        ) {
            // Opens the restart group that endRestartGroup closes at the end; every group opened
            // below must be closed before that call.
            val restartComposer = composer.startRestartGroup(113308583)
            // The tracing call runs only when a current hook exists and reports itself active.
            val hook = SpecHolder.current
            if (hook != null && hook.isActive()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.toFooterActionComposable (FooterActionComposable.kt:23)",
                    ""
                )
            }
            val verticalArrangement = Arrangements.spacing()
            // The click lambda reads action.target() and action.script at click time, not when the
            // modifier is built.
            val clickableModifier = Clickables.clickable(
                UiModifier.EMPTY as UiModifier,
                false, null, null, { onClick.invoke(action.target(), action.script) }, 7
            )
            val rowModifier = scope.write(clickableModifier, 1.0f, true)
            val horizontalAlignment = Alignments.Factory.horizontal()

            // Column node holding the icon and the title
            restartComposer.startReplaceableGroup(-483455358)
            // The column's measure policy is built from the spacing arrangement and horizontal
            // alignment computed just above.
            val measurePolicy = ColumnLayout.measurePolicy(
                verticalArrangement as Arrangements.Vertical,
                horizontalAlignment, restartComposer, 54
            )
            restartComposer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view settings are read from composition locals so the
            // node setters below can apply them.
            val density = restartComposer.consume(Locals.density() as CompositionKey) as ScreenDensity
            val layoutDirection = restartComposer.consume(Locals.layoutDirection() as CompositionKey) as LayoutDirection
            val viewSettings = restartComposer.consume(Locals.viewSettings() as CompositionKey) as ViewSettings
            val nodeFactory = LayoutNode.Setters.creator()
            val content = Materializers.materializerOf(rowModifier)
            // Emitting a layout node is only valid under a UiApplier; any other applier stops
            // composition here.
            if (restartComposer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.startReusableNode()
            // A new node is created on first insertion; on recomposition the existing node is
            // reused instead.
            if (restartComposer.isInserting()) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            restartComposer.disableReusing()
            // The setters run between disableReusing and enableReusing, so the node's properties
            // are updated before its content is emitted.
            NodeUpdater.set(restartComposer, measurePolicy, LayoutNode.Setters.measurePolicySetter())
            NodeUpdater.set(restartComposer, density, LayoutNode.Setters.densitySetter())
            NodeUpdater.set(restartComposer, layoutDirection, LayoutNode.Setters.layoutDirectionSetter())
            NodeUpdater.set(restartComposer, viewSettings, LayoutNode.Setters.viewSettingsSetter())
            restartComposer.enableReusing()
            // Emits the modifier-derived content through an updater on the same composer before
            // the children are added.
            content.invoke(SkippableUpdater<LayoutNode>(restartComposer), restartComposer, 0)
            restartComposer.startReplaceableGroup(2058660585)
            restartComposer.startReplaceableGroup(-1163856341)
            // The icon name is resolved first, and its painter is built in its own replaceable
            // group, which is closed right after.
            val iconName = IconNames.resolve(action.icon, null, true, 2, null)
            restartComposer.startReplaceableGroup(1998134191)
            val painter = IconPainters.painter(iconName, restartComposer)
            restartComposer.endReplaceableGroup()
            // The image has no content description and a fixed 24 by 24 dp size.
            Images.image(
                painter as PainterBase,
                null,
                Sizes.size(
                    UiModifier.EMPTY as UiModifier,
                    Dimensions.dp(24.0f),
                    Dimensions.dp(24.0f)
                ), null,
                null, 0.0f, null, restartComposer, 432, 120
            )
            val overflow = TextOverflows.overflow()
            val title = action.title
            val textModifier = Sizes.fillMax(UiModifier.EMPTY as UiModifier)
            // The title color is resolved from the theme colors using the Foreground2 contrast
            // mode and a fallback color built from a packed constant.
            val textColor = (restartComposer.consume(ThemeLocals.colors() as CompositionKey) as ThemeColors)
                .resolve(
                    Colors.fromBits((4286414978L and 0xffffffffL) shl 32),
                    ContrastModeColor.Foreground2, false
                )
            val weight = TextWeight(600)
            // Packs the size as a long: the low 32 bits hold the float bits of 12.0, and bit 32 is
            // set above them.
            val fontSize = TextUnits.pack(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL))
            val style = TextStyleSpec(
                textColor, fontSize, weight, null, null,
                null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136
            )
            Texts.text(
                title, textModifier, 0L, 0L, null, null, null, 0L, null,
                TextOverflows.of(overflow), 0L, 0, false, 0, null,
                style, restartComposer, 48, 0, 32252
            )
            // These close the two text groups, the node, and the two layout groups, in reverse
            // order of opening.
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            restartComposer.endNode()
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            val restartScope = restartComposer.endRestartGroup()
            // A null scope means nothing is registered for recomposition; otherwise the lambda
            // reruns this function with bit 0 of changed set.
            if (restartScope != null) {
                // Runs this composable again when its scope is recomposed
                restartScope.updateScope { nextComposer: Any?, _: Any? ->
                    toFooterActionComposable(scope, action, onClick, nextComposer as Composer, changed or 1)
                }
            }
        }
    }
}
