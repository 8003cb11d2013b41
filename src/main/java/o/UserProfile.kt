package o

/** The signed-in attendee as the home feed's "write a post" entry shows them. */
interface UserProfile {
    /** Url of the attendee's photo. */
    fun url(): String

    val displayName: String?

    /** Text shown in the avatar while there is no photo (the initials), or null. */
    val avatarFallback: String?
}
