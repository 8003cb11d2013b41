package o

/** Reports the app's numbered errors: the error code with the i18n key of its message. */
object AutoFocusCaptureCallback {
    @JvmStatic
    fun report(errorCode: Int, i18nKey: String) {
        AppLogger.error("Error [$errorCode]: ${Translator.instance.translate(i18nKey)}")
    }
}
