package app

import com.prirero.android.models.AppScriptInfo

/** An entry of a feed comment's supplementary row: its [name], the script a tap runs, its icon and label. */
interface SupplementaryItem {
    fun name(): String
    val appScript: AppScriptInfo
    val iconUrl: String?
    val text: String?
}

/** What a SupplementaryRowTask waits for before it runs. */
class TaskDependency
