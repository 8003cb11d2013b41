package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import o.ColorFactory
import o.ColorValue
import o.Dimension
import o.FillRule
import o.FirstLayoutWaiter
import o.IconCache
import o.LineCap
import o.LineJoin
import o.MagnifierItem
import o.MouseWheelScroll
import o.PathBuilder
import o.TraceConfig
import o.UiComposer
import o.VectorImage

internal class CollapsingToolbarContent(
	private val tintState: FirstLayoutWaiter<ColorValue>,
) : (UiComposer, Int) -> Unit {
	override fun invoke(composer: UiComposer, changed: Int) {
		// When skipping with these change bits, nothing is drawn and the tint is not re-read.
		if ((changed and 0xb) == 2 && composer.isSkipping()) {
			composer.skipGroup()
		} else {
			val tracer = TraceConfig.tracer
			if (tracer != null && tracer.isTracing()) {
				Intrinsics.checkNotNullParameter(
					"com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:340)",
					"",
				)
			}
			// The tint is read on each pass and applied when drawing, so the cached icon stays
			// colour-independent.
			val tint = HomeFeedComposeFragment.getContentColor(tintState)
			// The close icon is built on first use and then cached
			var icon = IconCache.closeIcon
			if (icon == null) {
				val width = Dimension.of(24.0f)
				val height = Dimension.of(24.0f)
				// The canvas is 24 by 24; every path point below lies between 5.0 and 19.0.
				val builder = VectorImage.Builder("Filled.Close", width, height)
				val fillRule = FillRule.defaultValue()
				val color = ColorValue.defaultColor()
				val fill = ColorFactory(color, 0.toByte())
				val lineCap = LineCap.defaultValue()
				val lineJoin = LineJoin.defaultValue()
				val path = PathBuilder()
				// The points outline two diagonal bars crossing at (12, 12), each edge 1.41 units
				// from the centre line.
				path.nodes.add(MagnifierItem.MoveTo(19.0f, 6.41f))
				path.nodes.add(MagnifierItem.LineTo(17.59f, 5.0f))
				path.nodes.add(MagnifierItem.LineTo(12.0f, 10.59f))
				path.nodes.add(MagnifierItem.LineTo(6.41f, 5.0f))
				path.nodes.add(MagnifierItem.LineTo(5.0f, 6.41f))
				path.nodes.add(MagnifierItem.LineTo(10.59f, 12.0f))
				path.nodes.add(MagnifierItem.LineTo(5.0f, 17.59f))
				path.nodes.add(MagnifierItem.LineTo(6.41f, 19.0f))
				path.nodes.add(MagnifierItem.LineTo(12.0f, 13.41f))
				path.nodes.add(MagnifierItem.LineTo(17.59f, 19.0f))
				path.nodes.add(MagnifierItem.LineTo(19.0f, 17.59f))
				path.nodes.add(MagnifierItem.LineTo(13.41f, 12.0f))
				path.nodes.add(MagnifierItem.Close.INSTANCE)
				icon = builder.addPath(
					path.nodes, fillRule, "", fill, 1.0f, null, 1.0f,
					1.0f, lineCap, lineJoin, 1.0f, 0.0f, 1.0f, 0.0f,
				).build()
				// The icon is stored only after a complete build, so later calls skip the path
				// construction.
				IconCache.closeIcon = icon
			}
			MouseWheelScroll.drawIcon(icon, "very empty", null, tint, composer, 48, 4)
		}
	}
}
