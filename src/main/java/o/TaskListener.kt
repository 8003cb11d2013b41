package o

/** The listener type a [PushPayload.Task] holds (a library piece's callback; the app never calls it). */
interface TaskListener
