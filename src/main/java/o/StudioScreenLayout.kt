@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package o

import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.LiveStreamColors
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * (The first commit's o/StudioScreenContent.2.kt, a second class under the content's name; mapped onto the Compose API:
 * the sheet layout is material's ModalBottomSheetLayout, its two lambdas are o.StudioSheetContent and o.StudioScreenBody.)
 * Lays out the studio screen for the given layout constraints: the sheet content, whose height
 * depends on whether a 16:9 area is kept free above it, and the screen body.
 */
internal class StudioScreenLayout(
    private val palette: LiveStreamColors,
    private val scrollLogic: ModalBottomSheetState,
    private val changedFlags: Int,
    private val pendingActions: StudioViewState,
    private val readState: StudioScreenModel.Loaded,
    private val items: List<StudioAttachment>,
    private val onRetry: () -> Unit,
    private val resolved: List<StudioTab>,
    private val move: StudioController,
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
    private val localizer: Translator,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(mapper: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left the mapper bits (0xe) clear, the composer is asked instead: 4
        // records mapper as changed, 2 as unchanged.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(mapper)) 4 else 2)
        }
        // Layout is skipped only when the masked flags equal 18 and the composer is skipping; any
        // other state lays the screen out again.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:75)",
                    ""
                )
            }
            // Width is converted to float so the 9/16 ratio keeps its fraction.
            val maxWidth = mapper.constraints.maxWidth.toFloat()
            val density = composer.consume(LocalDensity)
            // With the flag set, the sheet only gets the height left below a 16:9 area spanning the full width
            val sheetHeight =
                if (pendingActions.isPortrait.value) {
                    // Example: maxHeight 2000 px and maxWidth 1080 px give 2000 - 607.5 = 1392.5
                    // px before the density conversion.
                    with(density) {
                        (mapper.constraints.maxHeight - maxWidth * 9.0f / 16.0f).toDp()
                    }
                } else {
                    with(density) { mapper.constraints.maxHeight.toDp() }
                }
            // palette.colors must hold at least one entry; the first one becomes the sheet
            // background.
            val backgroundColor = Color(palette.colors[0].value.toULong())
            val contentColor = Color.White
            // Material's default scrim: black at 32 %.
            val scrimColor = Color.Black.copy(alpha = 0.32f)
            // The sheet lambda gets only the state it needs to size and fill itself, and every
            // callback goes to the body lambda. For the flags, changedFlags shifted right by 3 and
            // masked with 0x380 keeps three bits: 0x1C00 becomes 0x380, which is merged with the
            // fixed flags.
            // (compiled call: changed flags ((changedFlags shr 3) and 0x380) or 0x6d80006, defaults 26: modifier, shape)
            val sheetContent = composableLambda(
                    composer,
                    2114172109,
                    true,
                    StudioSheetContent(sheetHeight, readState, pendingActions, items, changedFlags)
                )
            val body = composableLambda(
                    composer,
                    -659631291,
                    true,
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
                )
            composer.call {
                ModalBottomSheetLayout(
                    { sheetContent.invoke(this, currentComposer, 0) },
                    sheetState = scrollLogic,
                    sheetElevation = 0.0f.dp,
                    sheetBackgroundColor = backgroundColor,
                    sheetContentColor = contentColor,
                    scrimColor = scrimColor,
                    content = { body.invoke(currentComposer, 0) },
                )
            }
        }
    }
}
