/*
 * Declares an interface that extends ImageResultHolder with reset, clear and a timestamp getter,
 * plus a nested Cache of row and variable lists and a 32-slot variable array.
 */
package o

import androidx.constraintlayout.core.ArrayRow
import androidx.constraintlayout.core.SolverVariable

interface ConstraintSolverHolder : ImageResultHolder {

    fun reset()

    fun clear()

    fun getTimestamp(): NtpTime

    class Cache {
        @JvmField var rows = GenericArrayList<ArrayRow>()
        @JvmField var variables = GenericArrayList<SolverVariable>()
        @JvmField var variableArray: Array<SolverVariable?> = arrayOfNulls(32)
    }

}
