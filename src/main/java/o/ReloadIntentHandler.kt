package o

import android.content.Context
import android.content.Intent

/**
 * A reload receiver that hands each reload broadcast to [handleReloadIntent] (home of `ReloadIntentHandler`
 * in o and app). A broadcast reports a changed document when it carries [EXTRA_CHANGED_DOC], a fired in-app
 * notice when it carries [EXTRA_NOTICE_NAME] (with its data in [EXTRA_NOTICE_DATA]); otherwise a plain reload.
 */
abstract class ReloadIntentHandler : DelayedUpdateReceiver() {

    override fun onReceive(context: Context, intent: Intent) = handleReloadIntent(intent)

    abstract fun handleReloadIntent(intent: Intent)

    protected fun isDocumentChanged(intent: Intent): Boolean = intent.hasExtra(EXTRA_CHANGED_DOC)

    protected fun isInAppNotificationFired(intent: Intent): Boolean = intent.hasExtra(EXTRA_NOTICE_NAME)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    protected fun getChangedDocument(intent: Intent): HashMap<String, Any> =
        intent.getSerializableExtra(EXTRA_CHANGED_DOC) as? HashMap<String, Any> ?: HashMap()

    protected fun getInAppNotificationName(intent: Intent): String = intent.getStringExtra(EXTRA_NOTICE_NAME) ?: ""

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    protected fun getInAppNotificationData(intent: Intent): HashMap<String, Any> =
        intent.getSerializableExtra(EXTRA_NOTICE_DATA) as? HashMap<String, Any> ?: HashMap()

    companion object {
        const val EXTRA_CHANGED_DOC = "changed_doc"
        const val EXTRA_NOTICE_NAME = "notice_name"
        const val EXTRA_NOTICE_DATA = "notice_data"
    }
}
