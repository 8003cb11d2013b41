/*
 * Decides whether a lock dialog should cover the current event, and keeps that event's lock code
 * in secure preferences. showLockIfNeeded checks on the IO dispatcher that the loaded current
 * event has locking enabled. It then asks showLock for the enter-code dialog if a code is stored,
 * or for the set-code dialog if not. showLock checks the in-memory current event and the lock
 * session again, then shows one dialog under a fixed tag. Codes are stored as JSON strings keyed
 * by event id followed by participant id, so each pair has its own entry.
 */
package app

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockUserData
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AppLogger
import o.ServiceLocator

object EventLockManager {
    private val ioDispatcher = Dispatchers.IO

    @JvmStatic
    fun showLockIfNeeded(manager: FragmentManager) {
        // The checks below suspend onto the IO dispatcher, so the event load and preference lookup
        // do not block the caller, and this method returns before any dialog is shown.
        ServiceLocator.appScope.launch {
            if (!isLockEnabled()) {
                return@launch
            }

            when {
                // A stored entry means a code already exists and must be entered; without one, the
                // user is asked to set a code first.
                hasLockData() -> showLock(LockCommand.SHOW_LOCK, manager)
                else -> showLock(LockCommand.SHOW_SET_LOCK, manager)
            }
        }
    }

    fun showLock(command: LockCommand, manager: FragmentManager) {
        if (!ServiceLocator.eventRepository().hasCurrentEvent) return
        val currentEvent = ServiceLocator.eventRepository().currentEvent

        // The `!= true` comparison treats missing lock properties as disabled, and a session that
        // is already unlocked skips the dialog even when locking is enabled.
        if (currentEvent.eventLockProperties?.isLockEnabled != true || LockSession.getInstance().isUnlocked()) return

        when (command) {
            LockCommand.SHOW_LOCK      -> {
                val fragment = ShowLockFragment.newInstance()
                showFragment(manager, fragment)
            }
            LockCommand.SHOW_SET_LOCK  -> {
                val fragment = SetLockFragment.newInstance()
                showFragment(manager, fragment)
            }
            else                       -> AppLogger.logError("Lock command unknown!")
        }
    }

    // Shows the lock dialog unless one is already attached to the manager.
    private fun showFragment(manager: FragmentManager, fragment: DialogFragment) {
        if (manager.findFragmentByTag("event_lock_fragment") != null) return
        if (manager.findFragmentByTag("event_lock_fragment") != null) return

        // The callback is registered before show so that it sees the attach. It ignores every
        // other fragment and removes itself on the first attach of this dialog. Passing false
        // limits it to fragments of this manager, not their children.
        manager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f !== fragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                ActivityUtils.updateAppContextSafely(f.activity)
            }
        }, false)
        // This tag is the one the checks above look for, which keeps at most one lock dialog
        // attached to this manager.
        fragment.show(manager, "event_lock_fragment")
    }

    // Preference key of the lock data for an event and participant.
    private fun lockKeyOf(event: PrireRoEvent) = "${event.eid}${event.pid}"

    /** The key of [event]'s lock data (the unlock presenter removes it when the attempts run out). */
    fun keyFor(event: PrireRoEvent) = lockKeyOf(event)

    /** The current event's stored code (none stored: a code that matches no entry). */
    fun currentLock(): LockUserData = loadLockData() ?: LockUserData()

    /** Stores [lockData] as the current event's code (the set-code and change-code presenters). */
    fun save(lockData: LockUserData): Boolean = saveLockData(lockData)

    /**
     * A null loaded event counts as locking disabled.
     */
    private suspend fun isLockEnabled() = withContext(ioDispatcher) {
        val currentEvent = ServiceLocator.eventRepository().loadCurrentEvent()
        currentEvent?.eventLockProperties?.isLockEnabled == true
    }

    private suspend fun hasLockData() = withContext(ioDispatcher) {
        val currentEvent = ServiceLocator.eventRepository().loadCurrentEvent()
        currentEvent?.run {
            // Only checks that the key exists; an entry whose JSON no longer parses still counts
            // as present.
            ServiceLocator.securePreferences("event_lock_user_data_secure_preferences").contains(lockKeyOf(ServiceLocator.eventRepository().currentEvent))
        } ?: false
    }

    fun loadLockData(): LockUserData? {
        return try {
            val prefs = ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
            val currentEvent = ServiceLocator.eventRepository().currentEvent
            // For an event with eid 12 and pid 7, the key read here is "127".
            val stringValue = prefs.getString(lockKeyOf(currentEvent), "")
            // Any failure to read or parse is logged and turned into null, and currentLock then
            // falls back to an empty LockUserData.
            return ObjectMapperFactory.getMapper().readValue(stringValue, LockUserData::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }

    fun saveLockData(lockData: LockUserData?): Boolean {
        return try {
            val prefs = ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
            val stringValue = ObjectMapperFactory.getMapper().writeValueAsString(lockData)
            val currentEvent = ServiceLocator.eventRepository().currentEvent
            // A true result only means that serialising and queuing this edit threw nothing.
            prefs.edit().putString(lockKeyOf(currentEvent), stringValue).apply()
            true
        } catch (e: Exception) {
            AppLogger.logException(e)
            false
        }
    }
}
