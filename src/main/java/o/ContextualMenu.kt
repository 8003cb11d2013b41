/*
 * Represents a feed item holding labeled script actions, an optional icon URL and a dismiss label,
 * with value equality over all four fields, id included.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID
import shared.FeedItem

class ContextualMenu(
  val actions: List<Action> = emptyList(),
  val iconUrl: String? = null,
  private val dismissLabel: String = "",
  override val id: String = UUID.randomUUID().toString(),
) : FeedItem(id) {

  data class Action(
    @JvmField val label: String? = null,
    @JvmField val action: AppScriptInfo? = null,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContextualMenu) return false
    return actions == other.actions &&
      iconUrl == other.iconUrl &&
      dismissLabel == other.dismissLabel &&
      id == other.id
  }

  override fun hashCode(): Int {
    var result = actions.hashCode()
    // A null iconUrl hashes as 0, consistent with equals treating two nulls as equal.
    result = 31 * result + (iconUrl?.hashCode() ?: 0)
    result = 31 * result + dismissLabel.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  override fun toString(): String =
    "ContextualMenu(actions=$actions, iconUrl=$iconUrl, dismissLabel=$dismissLabel" + "" + "${id})"
}
