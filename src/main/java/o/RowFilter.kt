package o

import com.prirero.android.spotmanmenu.rows.ItemRow

/** Which menu rows a screen keeps (written from o.MenuViewModel, which keeps the rows it [accepts]). */
fun interface RowFilter {
    fun accepts(row: ItemRow): Boolean
}
