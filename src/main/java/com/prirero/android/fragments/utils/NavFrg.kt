package com.prirero.android.fragments.utils
// SCRATCH ONLY
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.NavDoc
open class NavFrg<T : NavDoc>(layoutId: Int = 0) : CoreFragment(layoutId) {
    protected var _navDoc: T? = null
    val navDoc: T get() = _navDoc!!
    open fun onReloadTriggered() {}
    open fun providesOptionsMenu(): Boolean = false
    open fun themeView() {}
    val trHelper: o.Translator get() = o.Translator.instance
}
