package common

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** The live result of a network call: each state (Loading, then Success or Error) is emitted to its observers. */
class ResultLiveData<T> : MutableLiveData<T>() {
    fun emit(result: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = result else postValue(result)
    }
}
