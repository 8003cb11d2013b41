package common

import android.graphics.Color

/** Colour sets that give each name a colour of its own (the same name always the same colour). */
enum class ColorPalette(private vararg val codes: String) {
    MATERIAL(
        "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
        "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFC107", "#FF9800", "#FF5722", "#795548",
    ),

    /** The badge colours of o.ActionEventSourceView, picked at [random]. */
    DEFAULT(
        "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
        "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFC107", "#FF9800", "#FF5722", "#795548",
    );

    val colors: List<Int> by lazy { codes.map { Color.parseColor(it) } }

    val random = java.util.Random()

    fun colorFor(key: Any?): Int = Color.parseColor(codes[Math.floorMod(key.hashCode(), codes.size)])
}
