package o

import android.net.Uri
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Lays out the studio screen for the given layout constraints: the sheet content, whose height
 * depends on whether a 16:9 area is kept free above it, and the screen body.
 */
internal class StudioScreenContent(
    private val palette: ColorPalette,
    private val scrollLogic: SheetStateHolder,
    private val changedFlags: Int,
    private val pendingActions: PendingActionCount,
    private val readState: LongTaskCount.Reader,
    private val items: List<NdkUserInfoDataWriter>,
    private val onRetry: () -> Unit,
    private val resolved: List<ResolveCustomTimings>,
    private val move: AnimateMove,
    private val onToggle: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val onClose: () -> Unit,
    private val onSave: () -> Unit,
    private val onCancelClick: () -> Unit,
    private val changedFlags1: Int,
    private val onSubmit: (String, Boolean) -> Unit,
    private val onNameChanged: (String) -> Unit,
    private val onEmailChanged: (String) -> Unit,
    private val onUriPicked: (Uri) -> Unit,
    private val onTitleChanged: (String) -> Unit,
    private val onDescriptionChanged: (String) -> Unit,
    private val onPublish: () -> Unit,
    private val localizer: Localizer,
) : Lambda<Unit>(3), Function3<ResourceEventMapper, BrandingOptions, Int, Unit> {
    override fun invoke(mapper: ResourceEventMapper, composer: BrandingOptions, changed: Int) {
        var dirty = changed
        // When the caller left the mapper bits (0xe) clear, the composer is asked instead: 4
        // records mapper as changed, 2 as unchanged.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.hasChanged(mapper)) 4 else 2)
        }
        // Layout is skipped only when the masked flags equal 18 and the composer is skipping; any
        // other state lays the screen out again.
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:75)",
                    ""
                )
            }
            // Width is converted to float so the 9/16 ratio keeps its fraction.
            val maxWidth = ConstraintValues.maxWidth(mapper.constraints()).toFloat()
            val density = composer.consume(DensityLocal.get()) as PixelDensity
            // With the flag set, the sheet only gets the height left below a 16:9 area spanning the full width
            val sheetHeight =
                if ((pendingActions.previewShown as ObservableValue).currentValue() as Boolean) {
                    // Example: maxHeight 2000 px and maxWidth 1080 px give 2000 - 607.5 = 1392.5
                    // px before the density conversion.
                    density.floatToDp(
                        ConstraintValues.maxHeight(mapper.constraints()) - maxWidth * 9.0f / 16.0f
                    )
                } else {
                    density.intToDp(ConstraintValues.maxHeight(mapper.constraints()))
                }
            // palette.colors must hold at least one entry; the first one becomes the sheet
            // background.
            val backgroundColor = palette.colors[0].value
            val contentColor = ThemeColors.contentColor()
            val scrimColor = ThemeColors.scrimColor()
            // The sheet lambda gets only the state it needs to size and fill itself, and every
            // callback goes to the body lambda. For the flags, changedFlags shifted right by 3 and
            // masked with 0x380 keeps three bits: 0x1C00 becomes 0x380, which is merged with the
            // fixed flags.
            SheetLayout.render(
                ComposeHelpers.lambda(
                    composer,
                    2114172109,
                    StudioSheetContent(sheetHeight, readState, pendingActions, items, changedFlags)
                ),
                null,
                scrollLogic,
                null,
                0.0f,
                backgroundColor,
                contentColor,
                scrimColor,
                ComposeHelpers.lambda(
                    composer,
                    -659631291,
                    StudioScreenBody(
                        pendingActions,
                        readState,
                        mapper,
                        changedFlags,
                        onRetry,
                        items,
                        resolved,
                        move,
                        onToggle,
                        onDismiss,
                        onClose,
                        onSave,
                        onCancelClick,
                        changedFlags1,
                        onSubmit,
                        onNameChanged,
                        onEmailChanged,
                        onUriPicked,
                        onTitleChanged,
                        onDescriptionChanged,
                        onPublish,
                        localizer
                    )
                ),
                composer,
                ((changedFlags shr 3) and 0x380) or 0x6d80006,
                26
            )
        }
    }
}
