/*
 * Turns the render type in a RowNavDoc into a menu Row, pairing BaseRowInfo display fields with
 * the doc's id and theme override, with targets and sync text rendered from Mustache templates.
 */
package o

import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * An Object to get a Row from a BaseRowInfo.
 */
object MenuRowFactory {

  /**
   * Formats the sync time on a 24-hour clock to the second, so 3:07:05 PM prints as 15:07:05.
   */
  private val timeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

  /**
   * Returns a row for a BaseRowInfo, or null for render types without a menu row.
   */
  fun rowFor(info: BaseRowInfo, doc: RowNavDoc, time: DateTime): Row? {
    return when (doc.rowRenderType) {
      // Each nav event spec's target is a Mustache template, and rendering it against info.rawData
      // gives one target string per spec, in spec order.
      RowRenderType.SpotManItemRow -> ItemRow(
          info.title,
          info.subtitle,
          info.image,
          doc.id,
          doc.navEventSpecs
            .map { MustacheHelper.render(it.target, info.rawData) },
          doc.rowThemeOverride)
      RowRenderType.SpotManSectionHeaderRow -> HeaderRow(info.title, doc.id, doc.rowThemeOverride)
      // Section headers and plain headers build the same HeaderRow from the title, id and theme
      // override.
      RowRenderType.SpotManHeaderRow -> HeaderRow(info.title, doc.id, doc.rowThemeOverride)
      // Subtitle and photo flag come from the data source params and default to an empty string
      // and false when the data source or key is absent; a stored value of another type throws on
      // the cast.
      RowRenderType.SpotManProfileRow -> ProfileRow(
          info.title,
          info.image,
          (doc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "")!! as String,
          info.image,
          (doc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false)!! as Boolean,
          info.backgroundImage,
          doc.id,
          doc.navEventSpecs.map { MustacheHelper.render(it.target, info.rawData) },
          doc.rowThemeOverride)
      // Builds the same ProfileRow as the SpotManProfileRow case.
      RowRenderType.SpotManNewProfileRow -> ProfileRow(
          info.title,
          info.image,
          (doc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "")!! as String,
          info.image,
          (doc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false)!! as Boolean,
          info.backgroundImage,
          doc.id,
          doc.navEventSpecs.map { MustacheHelper.render(it.target, info.rawData) },
          doc.rowThemeOverride)
      // The title and image are rendered from the doc's synced_title and syncing_img templates,
      // and the timestamp is the passed time run through timeFormatter.
      RowRenderType.SyncRow -> SyncRow(
          MustacheHelper.render(doc.mustacheTemplates["synced_title"] as String?,
              info.rawData),
          MustacheHelper.render(doc.mustacheTemplates["syncing_img"] as String?,
              info.rawData),
          timeFormatter.print(time),
          doc.id,
          doc.rowThemeOverride)
      else -> null
    }
  }
}
