package com.prirero.android.helpers

/**
 * The colour slots of contrast mode (see [ContrastModeHelper]): the primary colour, two
 * foreground (text) colours and five background colours, from the app bar down to the
 * page behind the content.
 */
enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5
}
