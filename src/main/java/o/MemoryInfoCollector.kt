package o

import com.prirero.android.di.PictureInPictureActivities

class MemoryInfoCollector(private val delegate: PipActivity) : suspend (PictureInPictureActivities) -> Unit {

	/**
	 * Runs the live session handling of [delegate] for each collected value.
	 */
	override suspend fun invoke(activities: PictureInPictureActivities) {
		// The collected value is ignored. Every emission triggers the same live session handling.
		PipActivity.handleLiveSession(delegate)
	}
}
