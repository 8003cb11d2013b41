/*
 * MergeableState wraps a StateValues record with four nullable fields (unbind, audio attributes,
 * effect, tc). Merging fills this state's gaps from another state, and equality compares only the
 * values.
 */
package o

import android.hardware.camera2.TotalCaptureResult

sealed class MergeableState {
    abstract fun stateValues(): StateValues

    // Values set on this state take precedence over those of the other one
    fun merge(other: MergeableState): MergeableState {
        // Each field is resolved on its own. For example, if this state has a null effect and the
        // other has effect X, the result carries X. The result is always a new
        // SimpleMergeableState.
        val newUnbind = stateValues().unbind ?: other.stateValues().unbind
        val newAudioAttributes = stateValues().audioAttributes ?: other.stateValues().audioAttributes
        val newEffect = stateValues().effect ?: other.stateValues().effect
        val newTc = stateValues().tc ?: other.stateValues().tc

        val newState = StateValues(newUnbind,
                newAudioAttributes,
                newEffect,
                newTc)
        return SimpleMergeableState(newState)
    }

    /**
     * Because only stateValues are compared, two different subclasses holding equal values are
     * equal and hash the same.
     */
    override fun equals(o: Any?): Boolean {
        return o is MergeableState && o.stateValues() == stateValues()
    }

    override fun hashCode(): Int {
        return stateValues().hashCode()
    }

    /**
     * ResultMatcher can only be built through the secondary constructor, so matcher is set before
     * onCaptureResult delegates each capture result to it.
     */
    class ResultMatcher private constructor() : CaptureControl.ResultHandler.Listener {
        lateinit var matcher:  CaptureControl.Condition

        constructor(macther: CaptureControl.Condition) : this() {
            this.matcher = macther
        }

        override fun onCaptureResult(totalCaptureResult: TotalCaptureResult): Boolean {
            return matcher.matches(totalCaptureResult)
        }
    }

    companion object {
        /**
         * EMPTY has every field null, so merging with it returns the other state's values
         * unchanged.
         */
        val EMPTY: MergeableState = SimpleMergeableState(StateValues(null,
                null,
                null,
                null))
    }
}
