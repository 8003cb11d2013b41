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

    private val homeNavigation = Flag(true)

    /** Reselecting the bottom bar's home tab goes back to the home screen. */
    @JvmStatic
    fun homeNavigation(): Flag = homeNavigation
}
