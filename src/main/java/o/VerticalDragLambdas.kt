/*
 * Builds four function objects once, when this singleton is first initialized, and hands out the
 * same instances through static getters. Each one is made the same way: a
 * `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1` is constructed with a fixed
 * integer and false, given a singleton block through AudioAttributesCompatParcelizer, then cast to
 * a Function2 or Function3 type and stored. Because the fields are filled in init, every getter
 * returns an already built value.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/** Holds singleton composable lambda instances. */
public object VerticalDragLambdas {
  /**
   * Assigned exactly once in init; if the wrapper did not implement Function2, the cast would
   * throw ClassCastException while the object initializes.
   */
  private val `firstLambda`: Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>

  private val `secondLambda`: Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>

  /**
   * Unlike the others, this takes an extra leading
   * `TapGestureDetectorKt$detectTapGestures$2$1$1$2` argument.
   */
  private val `thirdLambda`: Function3<`TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
      `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>

  private val `fourthLambda`: Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>

  init {
    val firstBlock = VerticalDragLambda1.INSTANCE
    val firstImpl = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(2069405901,
        false)
    // The block is attached before the wrapper is stored, so no getter returns a wrapper without
    // its block.
    firstImpl.AudioAttributesCompatParcelizer(firstBlock)
    firstLambda = firstImpl as Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>
    val secondBlock = VerticalDragLambda2.INSTANCE
    val secondImpl = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-231850563,
        false)
    secondImpl.AudioAttributesCompatParcelizer(secondBlock)
    secondLambda = secondImpl as Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>
    val thirdBlock = VerticalDragLambda3.INSTANCE
    val thirdImpl = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-147687984,
        false)
    thirdImpl.AudioAttributesCompatParcelizer(thirdBlock)
    thirdLambda = thirdImpl as Function3<`TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
        `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>
    val fourthBlock = VerticalDragLambda4.INSTANCE
    val fourthImpl = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-900670499,
        false)
    fourthImpl.AudioAttributesCompatParcelizer(fourthBlock)
    fourthLambda = fourthImpl as Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit>
  }

  @JvmStatic
  public fun getFirst(): Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> =
      firstLambda

  @JvmStatic
  public fun getSecond(): Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> =
      secondLambda

  @JvmStatic
  public fun getThird(): Function3<`TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
      `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> = thirdLambda

  @JvmStatic
  public fun getFourth(): Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> =
      fourthLambda
}
