package com.prirero.android.fragments

import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of the nav-doc screens that draw through a separate view or presenter object [V]: the nav
 * doc handling (arguments, reload triggers, toolbar actions, app scripts, analytics) is [NavFrg]'s;
 * the view registers itself here when it is made (`fragment.setNavView(this)`).
 */
abstract class NavFragment<ND : NavDoc, V : Any> @JvmOverloads constructor(layoutId: Int = 0) : NavFrg<ND>(layoutId) {

    /** The screen's view/presenter; set by the subclass in onCreateView. */
    lateinit var navView: V

    /** How a list doc groups its rows (DecoratedNavDoc's `decoration`): plain lists draw no section headers. */
    enum class DecorationType { PlainDecoration }
}
