/*
 * Backs a scanner screen that offers a QR tab, a scan tab or both, and a bottom sheet that shows
 * scan results. The initial state comes from the nav doc and the current connectivity, and
 * `isOnline` then follows each connectivity emission. UI actions enter through `onEvent`. A scan
 * or a reset runs an app script through the executor and handles only its first result, which
 * collapses the sheet and is emitted on a one-item replay flow. `scannedData` and `isLoading`
 * together block repeat submissions until a reset or a failure.
 */
package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistryOwner
import app.ConnectionState
import app.ConnectivityMonitor
import app.EventRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScannerViewModel(
    private val eventMapper: EventRepository = ServiceLocator.eventMapper(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val connectivity: ConnectivityMonitor,
    navArguments: SavedStateHandle
) : NavDocViewModel<ScannerNavDoc>(navArguments) {

    /**
     * Assigned in `init` before `state`, because `state` is derived from it.
     */
    private val _state: MutableStateFlow<ScannerState>

    val state: StateFlow<ScannerState>

    /**
     * Holds the last submitted scan, so the same data is not sent twice in a row; a reset or any
     * failure clears it.
     */
    private var scannedData: String? = null

    /**
     * Starts as true, which means the scan tab is selected, until `selectTab` reports otherwise.
     */
    private val _isScanSelected: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isScanSelected = _isScanSelected.asStateFlow()

    /**
     * `replay = 1` lets a collector that subscribes late still get the latest result, including
     * the one emitted from `init` before the UI may be collecting.
     */
    private val _scanResults = MutableSharedFlow<ScanResult>(replay = 1)
    val scanResults = _scanResults.asSharedFlow()

    init {
        // Throws if no nav doc is available, since every field of the initial state depends on it.
        _state = navDoc!!.let {
            MutableStateFlow(
                ScannerState(
                    title = it.title,
                    // Offline, the QR code and photo are built from the locally stored event
                    qr = if (!connectivity.isConnected() && eventMapper.hasEvent()) "DB${eventMapper.currentEvent.pid}-${eventMapper.currentEvent.privateKey}" else it.qr,
                    photoUri = if (!connectivity.isConnected() && eventMapper.hasEvent()) "${eventMapper.currentEvent.userId}-photo/photo" else it.qrImageUrl,
                    list = if (connectivity.observeState().value == ConnectionState.Connected) {
                        // Tab order when connected: an empty `qr` gives [Scan], `isQrCodeFirst`
                        // gives [QR, Scan], otherwise [Scan, QR]; offline always gives [QR].
                        if (it.qr.isNullOrEmpty()) listOf(ScannerScreen.Scan)
                        else if (it.isQrCodeFirst) listOf(ScannerScreen.QR, ScannerScreen.Scan)
                        else listOf(ScannerScreen.Scan, ScannerScreen.QR)
                    } else listOf(ScannerScreen.QR),
                    visibility = if (it.initialContentToExpand.isNullOrEmpty()) BottomSheetVisibility.HIDDEN
                    else {
                        // Initial expandable content is converted to a `ScanResult` in a coroutine
                        // and emitted, while the sheet starts COLLAPSED.
                        viewModelScope.launch {
                            val scanResult: ScanResult = ObjectMapperFactory.getMapper()
                                .convertValue(navDoc!!.initialContentToExpand, object : TypeReference<ScanResult>() {})
                            _scanResults.emit(scanResult)
                        }
                        BottomSheetVisibility.COLLAPSED
                    },
                    isOnline = connectivity.observeState().value == ConnectionState.Connected
                )
            )
        }
        _state.asStateFlow().also { state = it }
        // On each connectivity emission, `isOnline` is recomputed from the monitor's current value
        // rather than from the emitted item.
        connectivity.observeState()
            .onEach {
                _state.update { state -> state.copy(isOnline = connectivity.observeState().value == ConnectionState.Connected) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Single entry point from the UI; every event maps to one private handler.
     */
    fun onEvent(event: ScannerEvent) {
        when(event) {
            is ScannerEvent.ScanSubmitted -> scan(event.data)
            ScannerEvent.Reset -> reset()
            ScannerEvent.Expand -> expand()
            ScannerEvent.Collapse -> collapse()
            is ScannerEvent.SelectTab -> selectTab(event.index)
        }
    }

    private fun selectTab(index: Int) {
        // `index` must be a valid position in `list`. For example, with [QR, Scan], index 1 gives
        // true and index 0 gives false.
        _isScanSelected.value = _state.value.list[index] == ScannerScreen.Scan
    }

    private fun collapse() {
        _state.update { it.copy(visibility = BottomSheetVisibility.COLLAPSED) }
    }

    private fun expand() {
        _state.update { it.copy(visibility = BottomSheetVisibility.EXPANDED) }
    }

    /**
     * Clearing `scannedData` first lets the same code be scanned again after a dismiss.
     */
    private fun reset() {
        scannedData = null
        _state.update { it.copy(visibility = BottomSheetVisibility.HIDDEN) }
        // With no dismiss script, the reset ends here with the sheet hidden and loading untouched.
        val dismissAppScript = navDoc!!.actions.dismiss ?: return

        _state.update { it.copy(isLoading = true) }
        try {
            // Ensures the script carries a non-null params map before it runs.
            dismissAppScript.params = dismissAppScript.params ?: mutableMapOf()
            viewModelScope.launch {
                // Only the first emitted result is used. A result collapses the sheet and is
                // published, and no result or an error just clears loading.
                executor.executeAppScriptFlow(dismissAppScript, object : TypeReference<ScanResult>() {})
                    .catch { e ->
                        _state.update { it.copy(isLoading = false) }
                        AppLogger.logError(e, "Bottom sheet dismiss result error: ")
                        scannedData = null
                    }
                    .firstOrNull()
                    ?.also { scanResult ->
                        _state.update { it.copy(isLoading = false, visibility = BottomSheetVisibility.COLLAPSED) }
                        _scanResults.emit(scanResult)
                    }
                    ?: _state.update { it.copy(isLoading = false) }
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false) }
            AppLogger.errorWithCause("Bottom sheet dismiss result exception", e)
            scannedData = null
        }
    }

    private fun scan(data: String) {
        // Ignores a repeat of the last data and any scan while a script is running. For example,
        // scanning "A" twice runs the script once until a reset or a failure clears `scannedData`.
        if(data != scannedData && _state.value.isLoading.not()) {
            _state.update { it.copy(isLoading = true) }
            scannedData = data
            val scanAppScript = navDoc!!.actions.scan
            try {
                // Copies the script's existing params and sets `data` to the scanned value,
                // overwriting any earlier `data` entry, then stores the map back on the nav doc's
                // scan script.
                val param = HashMap<String, Any?>()
                scanAppScript.params?.let { param.putAll(it) }
                param["data"] = data
                scanAppScript.params = param

                viewModelScope.launch {
                    try {
                        // As in reset, only the first result is taken, and it collapses the sheet
                        // before being emitted to `scanResults`.
                        executor.executeAppScriptFlow(scanAppScript, object : TypeReference<ScanResult>() {})
                            .catch { e ->
                                AppLogger.logError(e, "scanner_nav.scan result error")
                                _state.update { it.copy(isLoading = false) }
                                scannedData = null
                            }
                            .firstOrNull()
                            ?.also { scanResult ->
                                _state.update { it.copy(isLoading = false, visibility = BottomSheetVisibility.COLLAPSED) }
                                _scanResults.emit(scanResult)
                            }
                            ?: _state.update { it.copy(isLoading = false) }
                    } catch (e: Exception) {
                        // Failures while running the scan script clear the loading state and scannedData
                        _state.update { it.copy(isLoading = false) }
                        AppLogger.errorWithCause("Scan AS exception", e)
                        scannedData = null
                    }
                }
            } catch (e: Exception) {
                // Catches failures thrown while building params or launching, before the coroutine
                // runs.
                _state.update { it.copy(isLoading = false) }
                AppLogger.errorWithCause("Scan AS exception", e)
                scannedData = null
            }
        }
    }

    /**
     * Builds the view model with a `SavedStateHandle` from the owner's saved-state registry. That
     * handle is passed as `navArguments`, where the nav doc is read during `init`.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * ServiceLocator come from ServiceLocator, and navArgs supplies the nav doc read in init.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, navArgs: SavedStateHandle): T {
            val mapper = ServiceLocator.eventMapper()
            val executor = ServiceLocator.appScriptsExecutor()
            val connectivity = ServiceLocator.connectivity()
            // The unchecked cast assumes `modelClass` is `ScannerViewModel`; any other class
            // requested here fails at the cast.
            return ScannerViewModel(mapper, executor, connectivity, navArgs) as T
        }
    }

}
