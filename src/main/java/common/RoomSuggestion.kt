package common

/**
 * A meeting room offered by the location-availability check (actions/check-location-availability's
 * availableRooms: _id, title, description, capacity); NewMeetingNavUi shows it as a location card.
 */
data class RoomSuggestion(
    val id: String,
    val name: String,
    val details: String,
    val isSelected: Boolean,
    val capacity: Int
) {
    companion object {
        fun withSelected(room: RoomSuggestion, selected: Boolean): RoomSuggestion = room.copy(isSelected = selected)
    }
}
