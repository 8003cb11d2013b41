/*
 * Immutable pairing of a numeric UI error code with a translation key.
 */
package o

data class TPLError(
    val uiErrorCode: Int,
    val i18nKey: String
)
