package o

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A live yes/no flag (written from its caller, EventUpdateManager's "refresh running"): [update] sets it from any thread. */
class ActiveEventFlag(initial: Boolean) : MutableLiveData<Boolean>(initial) {

    fun update(active: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = active else postValue(active)
    }
}
