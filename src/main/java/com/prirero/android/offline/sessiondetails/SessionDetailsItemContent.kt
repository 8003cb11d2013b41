package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import o.InitialsDrawable

/** Avatar generated from [tag], with the tag text below it. */
@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun SessionDetailsItemContent(tag: String, color: Color) {
    // Built once per tag and kept across recompositions, so the drawable is not rasterised again
    // each time the item redraws.
    val avatar = remember(tag) {
        val drawable = InitialsDrawable.create(tag)
        // 76dp converted to pixels
        val sizePx = (Resources.getSystem().displayMetrics.density * 76f).toInt()
        // toInt truncates; at density 2.625 the size is 199px, not 200.
        drawable.toBitmap(sizePx, sizePx).asImageBitmap()
    }
    val avatarModifier = remember { Modifier.size(76.dp) }
    Column(
        modifier = Modifier.padding(end = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(bitmap = avatar, contentDescription = "", modifier = avatarModifier)
        Text(
            text = tag,
            modifier = Modifier.padding(top = 12.dp),
            color = color,
            fontSize = 14.sp
        )
    }
}
