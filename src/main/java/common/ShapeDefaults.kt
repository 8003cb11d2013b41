package common

import androidx.room.RoomDatabase

object ShapeDefaults {
    /**
     * Built once and shared: two 4 dp corner values and one 0 dp.
     */
    private val defaultShapes: CornerShapes =
        CornerShapes(CornerFactory.create(DpConverter.fromFloat(4.0f)) as RoomDatabase.IconCompatParcelizer, CornerFactory.create(DpConverter.fromFloat(4.0f)) as RoomDatabase.IconCompatParcelizer, CornerFactory.create(DpConverter.fromFloat(0.0f)) as RoomDatabase.IconCompatParcelizer)

    @JvmStatic
    fun shapes(): CornerShapes {
        return defaultShapes
    }
}
