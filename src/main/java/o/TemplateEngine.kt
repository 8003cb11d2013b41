package o

import com.samskivert.mustache.Mustache

/**
 * The mustache engine MustacheHelper compiles its templates with (jmustache): nothing is
 * HTML-escaped, since templates build URIs and JSON.
 */
object TemplateEngine {
    @JvmStatic
    fun compiler(): Compiler = Compiler(Mustache.compiler().escapeHTML(false))

    class Compiler(private val compiler: Mustache.Compiler) {
        /** Missing values render as [value]. */
        fun withDefault(value: String): Compiler = Compiler(compiler.defaultValue(value))

        fun compile(template: String): CompiledTemplate = CompiledTemplate(compiler.compile(template))
    }
}

/** A compiled mustache template (jmustache's Template). */
class CompiledTemplate(private val template: com.samskivert.mustache.Template) {
    fun execute(data: Any?): String = template.execute(data)
}
