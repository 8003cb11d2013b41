package o

import app.DocumentOpeningItem
import app.LiveStreamViewModel

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.delay

suspend fun LiveStreamViewModel.openDocument(documentId: String) {
    val streamObject = liveStreamState.value
    val stream = streamObject.stream
    // While a stream with video is live, show a placeholder item for a short moment
    // before the document opens
    if (stream != null && !stream.streamLess && LiveStream.State.LIVE == stream.state) {
        uiEvents.value = uiEvents.value + DocumentOpeningItem
        // Holds the placeholder on screen for 500 ms before the app script runs; other streams
        // open the document at once.
        delay(500)
    }

    val appName = "actions/open-document"

    // The app script reads the document id under the key "id".
    val options = mapOf("id" to documentId)
    val appScriptInfo = AppScriptInfo(appName, options)
    scriptsExecutor.executeAppScript(appScriptInfo)
}
