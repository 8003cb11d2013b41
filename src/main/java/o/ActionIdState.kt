package o

/** The navigation action id pending while a lock dialog is open (LockPresenter tells its view when one is set). */
class ActionIdState private constructor() {

    @Volatile
    var actionId: Int = -1

    fun isSet(): Boolean = actionId != -1

    companion object {
        private val instance = ActionIdState()

        @JvmStatic
        fun getInstance(): ActionIdState = instance
    }
}
