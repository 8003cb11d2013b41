package common

/** The app's own switches for features that an event also has to enable. */
object FeatureFlags {

    class Flag(private val enabled: Boolean) {
        fun read(): Boolean = enabled
    }

    private val agendaDiscover = Flag(true)

    /** Agenda "discover" mode; the event's "agenda-discover" setting decides as well. */
    @JvmStatic
    fun agendaDiscover(): Flag = agendaDiscover
}
