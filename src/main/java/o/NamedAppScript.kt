/*
 * Abstract script handler that stores a name and an AppScriptInfo and returns them unchanged from
 * scriptName and scriptInfo.
 */
package o

import com.prirero.android.models.AppScriptInfo

/**
 * Both public constructors end here with marker 0, and the superclass always receives 0 as its
 * third argument.
 */
abstract class NamedAppScript private constructor(
        private val name: String,
        private val info: AppScriptInfo,
        marker: Byte
) : AppScriptHandler(name, info, 0) {

    constructor(name: String, info: AppScriptInfo) : this(name, info, ScriptOptions.defaultOption as ScriptOption)

    constructor(name: String, info: AppScriptInfo, option: ScriptOption) : this(name, info, 0)

    override fun scriptName(): String {
        return name
    }

    override fun scriptInfo(): AppScriptInfo {
        return info
    }
}
