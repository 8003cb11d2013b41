/*
 * A layout modifier that measures its child and animates both the size it reports and a slide
 * offset across EnterExitState transitions. Each state gets a target size: the measured size when
 * visible, or the size from the pre-enter or post-exit spec, with the measured size used when that
 * spec is absent. The child is placed at an alignment offset taken from offsetTransition, plus the
 * slide offset.
 */
package o

import androidx.compose.animation.EnterExitState
import androidx.compose.ui.unit.LayoutDirection

class SheetMeasurePolicy(
	private val sizeAnimation: Transition<EnterExitState>.Animation<SizeValue, Vector2D>,
	private val offsetAnimation: Transition<EnterExitState>.Animation<OffsetValue, Vector2D>,
	val preEnterSpec: AnimatedValue<SizeSpec?>,
	val postExitSpec: AnimatedValue<SizeSpec?>,
	val offsetTransitionSpec: AnimatedValue<TransitionLambda?>
) : LayoutModifierBase() {
	/**
	 * The pre-enter spec is used when entering and the post-exit spec when exiting; any other
	 * segment, or a spec holder that is empty, falls back to AnimDefaults.spec().
	 */
	private val sizeTransitionSpec: (Transition.Segment<EnterExitState>) -> AnimSpec<SizeValue> =
		animator@{
			if (it.isTransitioning(EnterExitState.PreEnter, EnterExitState.Visible)) {
				return@animator preEnterSpec.get()?.spec ?: AnimDefaults.spec()
			} else if (it.isTransitioning(EnterExitState.Visible, EnterExitState.PostExit)) {
				return@animator postExitSpec.get()?.spec ?: AnimDefaults.spec()
			}
			return@animator AnimDefaults.spec()
		}

	var offsetTransition: TransitionLambda? = null

	override fun measure(
		measureScope: MeasureScope,
		measurable: Measurable,
		constraints: Long
	): MeasureResult {
		val placeable: SheetState = measurable.measure(constraints)
		// Width in the high 32 bits, height in the low 32 bits
		val measuredSize = SizeValue.of(
			(placeable.height.toLong() and 0xffffffffL) or (placeable.width.toLong() shl 32)
		)
		// The target-size lambda uses this pass's measuredSize, so each state's target is rebuilt
		// from the current child size.
		val currentSize = sizeAnimation.animate(sizeTransitionSpec) { state ->
			val preEnterSpecValue = preEnterSpec.get()
			val preEnterSize = if (preEnterSpecValue == null) {
				measuredSize
			} else {
				preEnterSpecValue.targetSize(SizeValue.wrap(measuredSize)).packedValue
			}
			val postExitSpecValue = postExitSpec.get()
			val postExitSize = if (postExitSpecValue == null) {
				measuredSize
			} else {
				postExitSpecValue.targetSize(SizeValue.wrap(measuredSize)).packedValue
			}
			SizeValue.wrap(
				when (state) {
					EnterExitState.Visible -> measuredSize
					EnterExitState.PreEnter -> preEnterSize
					EnterExitState.PostExit -> postExitSize
				}
			)
		}.get().packedValue
		// The three early branches keep the slide at zero when either alignment is missing or when
		// both are equal.
		val slideOffset = offsetAnimation.animate({ AnimDefaults.offsetSpec() }) { state ->
			val offset: Long = if (offsetTransition == null) {
				OffsetValue.zero()
			} else if (offsetTransitionSpec.get() == null) {
				OffsetValue.zero()
			} else if (offsetTransition == offsetTransitionSpec.get()) {
				OffsetValue.zero()
			} else {
				when (state) {
					EnterExitState.Visible -> OffsetValue.zero()
					EnterExitState.PreEnter -> OffsetValue.zero()
					EnterExitState.PostExit -> {
						val postExitSpecValue = postExitSpec.get()
						val target = if (postExitSpecValue == null) {
							null
						} else {
							val targetSize = postExitSpecValue.targetSize(SizeValue.wrap(measuredSize)).packedValue
							// Both alignments place the measured content within the post-exit
							// size, and the slide is their difference; for example, an end of
							// (0,40) and a start of (0,10) give (0,30).
							val endOffset = offsetTransitionSpec.get()!!
								.align(measuredSize, targetSize, LayoutDirection.Ltr)
							val startOffset = offsetTransition!!
								.align(measuredSize, targetSize, LayoutDirection.Ltr)
							// x difference in the high 32 bits, y difference in the low 32 bits
							OffsetValue.wrap(
								OffsetValue.of(
									((OffsetValue.x(endOffset) - OffsetValue.x(startOffset)).toLong() shl 32) or
										((OffsetValue.y(endOffset) - OffsetValue.y(startOffset)).toLong() and 0xffffffffL)
								)
							)
						}
						target?.packedValue ?: OffsetValue.zero()
					}
				}
			}
			OffsetValue.wrap(offset)
		}.get().packedValue
		// Reading the var into a local lets the null check smart-cast it.
		val alignment = offsetTransition
		val alignedOffset = if (alignment == null) {
			null
		} else {
			OffsetValue.wrap(alignment.align(measuredSize, currentSize, LayoutDirection.Ltr))
		}
		val offset = alignedOffset?.packedValue ?: OffsetValue.zero()
		val width = SizeValue.width(currentSize)
		val height = SizeValue.height(currentSize)
		// The layout reports the animated size while the child keeps its measured size, and each
		// axis adds the alignment offset to the slide offset.
		return measureScope.layout(width, height, emptyMap()) {
			SheetState.PlacementScope.place(
				placeable,
				OffsetValue.x(offset) + OffsetValue.x(slideOffset),
				OffsetValue.y(offset) + OffsetValue.y(slideOffset),
				null
			)
		}
	}
}
