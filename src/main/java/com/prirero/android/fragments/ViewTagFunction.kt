/*
 * Function object that returns a view's tag, which may be null.
 */
package com.prirero.android.fragments

import android.view.View

internal object ViewTagFunction : Function1<View, Any?> {

    override fun invoke(view: View): Any? {
        return@invoke view.tag
    }
}
