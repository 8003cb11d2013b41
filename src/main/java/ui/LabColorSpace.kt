/*
 * Converts colors between XYZ and a Lab-type space where component 0 spans 0 to 1 and components 1
 * and 2 span -0.5 to 0.5. The forward matrices are built once in the companion and inverted there,
 * so toXyz retraces fromXyz in reverse. Both methods write into the caller's array and return it.
 * The nested CancellationResolver parks a future's completer in an AtomicReference and labels the
 * future.
 */
package ui

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

/**
 * Lab-type color space: XYZ goes through a 3x3 matrix into LMS, a signed cube root,
 * and a second 3x3 matrix into Lab.
 */
class LabColorSpace(name: String) : ColorSpaceBase(name, ColorModel.lab(), 17) {

    companion object {
        /**
         * Combines the fixed matrix with a chromatic adaptation built from the standard transform
         * and the D50 and D65 white points.
         */
        private val xyzToLms: FloatArray = ColorMath.multiply(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f, 0.36186674f, 0.9293119f, 0.26436627f, -0.12885971f,
                0.03614564f, 0.6338517f
            ),
            ColorMath.chromaticAdaptation(
                ChromaticAdaptation.standard().transform,
                Illuminants.d50().toXyz(),
                Illuminants.d65().toXyz()
            )
        )
        private val lmsToLab: FloatArray = floatArrayOf(
            0.21045426f, 1.9779985f, 0.025904037f, 0.7936178f, -2.4285922f,
            0.78277177f, -0.004072047f, 0.4505937f, -0.80867577f
        )
        /**
         * The inverses are computed once at class load, so a value that clamping leaves unchanged
         * round-trips up to float rounding.
         */
        private val lmsToXyz: FloatArray = ColorMath.invert(xyzToLms)
        private val labToLms: FloatArray = ColorMath.invert(lmsToLab)
    }

    override fun toXyz(v: FloatArray): FloatArray {
        // Clamping happens in the caller's array, so (1.2, 0.7, -0.9) becomes (1.0, 0.5, -0.5).
        v[0] = v[0].coerceIn(0.0f, 1.0f)
        v[1] = v[1].coerceIn(-0.5f, 0.5f)
        v[2] = v[2].coerceIn(-0.5f, 0.5f)
        ColorMath.transformInPlace(labToLms, v)
        // Undo the cube root applied in fromXyz
        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]
        ColorMath.transformInPlace(lmsToXyz, v)
        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        ColorMath.transformInPlace(xyzToLms, v)
        // Signed cube root of each LMS component
        v[0] = sign(v[0]) * abs(v[0]).toDouble().pow(0.3333333432674408).toFloat()
        v[1] = sign(v[1]) * abs(v[1]).toDouble().pow(0.3333333432674408).toFloat()
        v[2] = sign(v[2]) * abs(v[2]).toDouble().pow(0.3333333432674408).toFloat()
        ColorMath.transformInPlace(lmsToLab, v)
        return v
    }

    /**
     * Any index other than 0, even an out-of-range one, gets the -0.5 bound that matches the
     * clamps in toXyz.
     */
    override fun getMinValue(component: Int): Float {
        if (component == 0) {
            return 0.0f
        }
        return -0.5f
    }

    override fun getMaxValue(component: Int): Float {
        if (component == 0) {
            return 1.0f
        }
        return 0.5f
    }

    class CancellationResolver private constructor() : CallbackToFutureAdapter.Resolver<Any?> {
        @JvmField
        var completerRef: AtomicReference<Any?>? = null

        @JvmField
        var tag: String? = null

        constructor(completerRef: AtomicReference<Any?>?, tag: String?) : this() {
            this.completerRef = completerRef
            this.tag = tag
        }

        // Hands the completer to the holder and returns a tag describing the future
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            val ref = completerRef
            val tagText = tag
            // Throws if the resolver was built without a reference. A null tag yields
            // null-cancellation, and the tag upload yields upload-cancellation.
            ref!!.set(completer)
            return StringBuilder().append(tagText).append("-cancellation").toString()
        }
    }
}
