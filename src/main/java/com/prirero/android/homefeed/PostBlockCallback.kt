package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import coil.request.ErrorResult
import coil.request.ImageRequest
import o.UserProfile

/**
 * Listener of the "write a post" avatar's image request: when the attendee's photo can't be loaded, the
 * remembered url is cleared, so the avatar keeps showing the profile's initials and the failing url is
 * not requested again on each recomposition.
 */
internal class PostBlockCallback(
    private val profile: UserProfile,
    private val urlState: MutableState<String>
) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (urlState.value.isNotEmpty() && profile.avatarFallback != null) {
            urlState.value = ""
        }
    }
}
