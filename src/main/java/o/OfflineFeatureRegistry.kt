package o

/**
 * The offline features of the event: for each nav id, its settings (`offline_enabled`), as
 * o.OfflineActionChecker reads them. It keeps the features set on it; nothing in the tree sets any, so no row or item
 * counts as working offline.
 */
class OfflineFeatureRegistry private constructor() {

    @Volatile
    private var features: Map<String, Map<String, Any?>> = emptyMap()

    fun getFeatures(): Map<String, Map<String, Any?>> = features

    fun setFeatures(features: Map<String, Map<String, Any?>>) {
        this.features = features
    }

    companion object {
        private val instance = OfflineFeatureRegistry()

        @JvmStatic
        fun getInstance(): OfflineFeatureRegistry = instance
    }
}
