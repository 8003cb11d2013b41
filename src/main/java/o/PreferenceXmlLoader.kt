/*
 * Inflates a preference hierarchy from an XML resource: it finds the first start tag, builds that
 * element by reflection as a PreferenceGroup, then walks child tags recursively. Intent tags set
 * the parent's intent, extra tags fill bundle extras, and every other tag becomes a child
 * preference added to its parent. Constructors are looked up by a two-parameter signature built in
 * the static initializer and cached by tag name. Short tag names are tried against package
 * prefixes in order, while names containing a dot are loaded as given. Parser and I/O failures are
 * rethrown as InflateException carrying the parser position.
 */
package o

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Xml
import android.view.InflateException
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.HashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PreferenceXmlLoader(private val context: Context, private val preferenceManager: PreferenceHost) {

    companion object {
        private var encodedName: ByteArray? = byteArrayOf(67, -110, 37, 81, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4
        )

        const val LIMIT = 127

        private val CONSTRUCTOR_PARAMS: Array<Class<*>?>

        private val CONSTRUCTOR_MAP: HashMap<String, Constructor<*>>

        /**
         * Builds the first constructor parameter type from a 23-byte class name computed out of
         * encodedName and loads it with Class.forName; the second parameter is always
         * AttributeSet, and the constructor cache starts empty.
         */
        init {
            // Decodes the first constructor parameter type; the second one is the AttributeSet.
            val params = arrayOfNulls<Class<*>>(2)
            val nameBytes = ByteArray(23)
            val start = 3
            var current = 97
            var keyIndex: Int
            var position: Int
            if (encodedName == null) {
                keyIndex = 3
                position = 0
                current = start - 97 - 8
            } else {
                keyIndex = 3
                position = 0
            }
            // Each name byte after the first is the previous byte minus the next array entry minus
            // 8; keyIndex is bumped before every read, so entries from index 4 through 25 are
            // consumed, 22 in all.
            while (true) {
                val next = position + 1
                nameBytes[position] = current.toByte()
                keyIndex++
                if (next == 23) {
                    params[0] = Class.forName(String(nameBytes, Charsets.ISO_8859_1))
                    params[1] = AttributeSet::class.java
                    break
                }
                val step = encodedName!![keyIndex]
                position = next
                current = current - step - 8
            }
            CONSTRUCTOR_PARAMS = params
            CONSTRUCTOR_MAP = HashMap()
        }

        /**
         * Advances until the end tag whose depth is at or below the starting depth, or the
         * document end, consuming everything nested inside the current element; deeper end tags
         * belong to nested elements and are passed over.
         */
        private fun skipSubtree(parser: XmlPullParser) {
            val outerDepth = parser.depth
            while (true) {
                val type = parser.next()
                if (type == XmlPullParser.END_DOCUMENT) {
                    break
                }
                if (type == XmlPullParser.END_TAG && parser.depth <= outerDepth) {
                    break
                }
            }
        }
    }

    private val packagePrefixes: Array<String> = arrayOf(
        Preference::class.java.getPackage().name + ".",
        androidx.preference.SwitchPreference::class.java.getPackage().name + "."
    )

    /**
     * Slot 0 holds the context and slot 1 the current AttributeSet; inflate synchronizes on this
     * array, so concurrent inflations cannot overwrite each other's slots.
     */
    private val constructorArgs = arrayOfNulls<Any>(2)

    /**
     * The resource parser is closed whether inflation returns or throws.
     */
    fun inflate(resId: Int, root: PreferenceGroup?): Preference {
        val parser = context.resources.getXml(resId)
        try {
            return inflate(parser, root)
        } finally {
            parser.close()
        }
    }

    private fun inflate(parser: XmlPullParser, root: PreferenceGroup?): Preference {
        var root = root
        synchronized(constructorArgs) {
            val attrs = Xml.asAttributeSet(parser)
            constructorArgs[0] = context

            try {
                var type: Int
                // Skips everything before the first start tag; reaching the document end first
                // leads to the InflateException below.
                while (parser.next().also { type = it } != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                }

                if (type != XmlPullParser.START_TAG) {
                    throw InflateException(parser.getPositionDescription() + ": No start tag found!")
                }

                val rootName = parser.name
                val rootPref = createPreference(rootName, attrs) as PreferenceGroup

                // Only when no root is passed is the new group written to the preference host and
                // used as the parent; with a root passed, children attach to that root instead.
                if (root == null) {
                    rootPref.write(preferenceManager)
                    root = rootPref
                }

                parseChildren(parser, root!!, attrs)
            } catch (e: InflateException) {
                throw e
            } catch (e: XmlPullParserException) {
                val ex = InflateException(e.message)
                ex.initCause(e)
                throw ex
            } catch (e: IOException) {
                val ex = InflateException(parser.positionDescription + ": " + e.message)
                ex.initCause(e)
                throw ex
            }
        }
        return root!!
    }

    private fun createPreference(name: String, prefixes: Array<String>?, attrs: AttributeSet): Preference {
        // The cache is keyed by the tag name as written, so a short name and its fully qualified
        // form get separate entries.
        var constructor = CONSTRUCTOR_MAP[name]
        try {
            if (constructor == null) {
                val clazz: Class<*> = if (prefixes.isNullOrEmpty()) {
                    context.classLoader.loadClass(name)
                } else {
                    var clazz: Class<*>? = null
                    var notFoundException: ClassNotFoundException? = null
                    // Prefixes are tried in order and the first class that loads wins; a tag Foo
                    // is tried as the Preference package plus ".Foo", then the SwitchPreference
                    // package plus ".Foo".
                    for (prefix in prefixes) {
                        try {
                            clazz = context.classLoader.loadClass(prefix + name)
                            break
                        } catch (e: ClassNotFoundException) {
                            notFoundException = e
                        }
                    }
                    // If no prefix matched, the last ClassNotFoundException is rethrown.
                    clazz ?: throw (notFoundException ?: InflateException(attrs.positionDescription + ": Error inflating class " + name))
                }
                constructor = clazz.getConstructor(*CONSTRUCTOR_PARAMS)
                constructor.isAccessible = true
                CONSTRUCTOR_MAP[name] = constructor
            }

            constructorArgs[1] = attrs
            return constructor.newInstance(*constructorArgs) as Preference
        } catch (e: ClassNotFoundException) {
            throw e
        } catch (e: Exception) {
            val ie = InflateException(attrs.positionDescription + ": Error inflating class " + name)
            ie.initCause(e)
            throw ie
        }
    }

    private fun createPreference(name: String, attrs: AttributeSet): Preference {
        try {
            // Names with no dot get the package prefixes; dotted names are treated as fully
            // qualified.
            return if (-1 == name.indexOf('.')) {
                createPreference(name, packagePrefixes, attrs)
            } else {
                createPreference(name, null, attrs)
            }
        } catch (e: InflateException) {
            throw e
        } catch (e: ClassNotFoundException) {
            val ie = InflateException(attrs.positionDescription + ": Error inflating class (not found)" + name)
            ie.initCause(e)
            throw ie
        } catch (e: Exception) {
            val ie = InflateException(attrs.positionDescription + ": Error inflating class " + name)
            ie.initCause(e)
            throw ie
        }
    }

    @kotlin.Throws(XmlPullParserException::class, IOException::class)
    private fun parseChildren(parser: XmlPullParser, parent: Preference, attrs: AttributeSet) {
        val depth = parser.depth
        var type: Int
        // Loops until the end tag that closes the parent at the starting depth, or the document
        // end; deeper end tags come from nested elements.
        while (((parser.next().also { type = it }) != XmlPullParser.END_TAG || parser.depth > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            if ("intent" == name) {
                try {
                    val intent = Intent.parseIntent(context.resources, parser, attrs)
                    parent.setIntent(intent)
                } catch (e: IOException) {
                    val ie = XmlPullParserException("Error parsing preference")
                    ie.initCause(e)
                    throw ie
                }
            } else if ("extra" == name) {
                val res = context.resources
                // Extras are read from the tag's attributes into the bundle returned by the
                // parent's MediaDescriptionCompat, then the subtree is skipped so its contents are
                // not parsed as child preferences.
                res.parseBundleExtra("extra", attrs, parent.MediaDescriptionCompat())
                try {
                    skipSubtree(parser)
                } catch (e: IOException) {
                    val ie = XmlPullParserException("Error parsing preference")
                    ie.initCause(e)
                    throw ie
                }
            } else {
                // Any other tag becomes a child preference added to the parent, which must be a
                // PreferenceGroup, and its own children are parsed recursively before this loop
                // continues.
                val childPref = createPreference(name, attrs)
                (parent as PreferenceGroup).AudioAttributesCompatParcelizer(childPref)
                parseChildren(parser, childPref, attrs)
            }
        }
    }
}
