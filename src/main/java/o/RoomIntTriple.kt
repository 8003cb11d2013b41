/*
 * Forwards each IntTriple accessor to one call on the wrapped source, read anew on every call.
 */
package o

import androidx.room.RoomDatabase

class RoomIntTriple(private val source: RoomDatabase.RemoteActionCompatParcelizer) : IntTriple() {

    override fun second(): Int = source.AudioAttributesCompatParcelizer()

    override fun first(): Int = source.write()

    override fun third(): Int = source.RemoteActionCompatParcelizer()
}
