/*
 * The factory builds a new ProvidedServiceImpl on each get() call. The nested InstanceHolder keeps
 * one shared factory in its companion. Each holder object also carries its own set of mutable
 * style values. Its public no-arg constructor sets those values to unspecified numbers and nulls.
 */
package o

class ProvidedServiceFactory : Injection.InstanceFactory<ProvidedService> {
  /**
   * Nothing is cached, so each call gives a separate service object.
   */
  override fun get(): ProvidedService {
    return ProvidedServiceImpl()
  }

  /**
   * Holds the shared factory instance and a set of style values.
   */
  class InstanceHolder {
    /**
     * color, fontSize, letterSpacing and background are Long values; the no-arg constructor sets
     * them to unspecified.
     */
    var color = 0L
    var fontSize = 0L
    var fontWeight: TextWeight? = null
    var fontStyle: TextSlant? =
      null
    var fontSynthesis: TextSynthesis? = null
    var fontFamily: TextFontFamily? = null
    var fontFeatureSettings: String? = null
    var letterSpacing = 0L
    var baselineShift: TextBaselineShift? = null
    var textGeometricTransform: TextGeometry? = null
    var localeList: TextLocales? = null
    var background = 0L
    var textDecoration: TextLineDecoration? = null
    var shadow: TextShadow? = null

    companion object {
      /**
       * Created once when the companion is first used, and shared no matter how many holders
       * exist.
       */
      val INSTANCE = ProvidedServiceFactory()
    }

    /**
     * Private, so it runs only through the no-arg constructor; it assigns each parameter to the
     * field of the same name.
     */
    private constructor(
      color: Long,
      fontSize: Long,
      fontWeight: TextWeight?,
      fontStyle: TextSlant?,
      fontSynthesis: TextSynthesis?,
      fontFamily: TextFontFamily?,
      fontFeatureSettings: String?,
      letterSpacing: Long,
      baselineShift: TextBaselineShift?,
      textGeometricTransform: TextGeometry?,
      localeList: TextLocales?,
      background: Long,
      textDecoration: TextLineDecoration?,
      shadow: TextShadow?
    ) {
      this.color = color
      this.fontSize = fontSize
      this.fontWeight = fontWeight
      this.fontStyle = fontStyle
      this.fontSynthesis = fontSynthesis
      this.fontFamily = fontFamily
      this.fontFeatureSettings = fontFeatureSettings
      this.letterSpacing = letterSpacing
      this.baselineShift = baselineShift
      this.textGeometricTransform = textGeometricTransform
      this.localeList = localeList
      this.background = background
      this.textDecoration = textDecoration
      this.shadow = shadow
    }

    /**
     * color and background get ColorValues.unspecified() and fontSize and letterSpacing get
     * TextUnitValues.unspecified(); the other ten fields are null.
     */
    constructor() : this(
      ColorValues.unspecified(),
      TextUnitValues.unspecified(),
      null,
      null,
      null,
      null,
      null,
      TextUnitValues.unspecified(),
      null,
      null,
      null,
      ColorValues.unspecified(),
      null,
      null
    )
  }
}
