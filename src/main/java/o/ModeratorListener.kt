package o

/** Who o.ModeratorButtonRow (the moderator row) is made for; it calls nothing on it. */
interface ModeratorListener
