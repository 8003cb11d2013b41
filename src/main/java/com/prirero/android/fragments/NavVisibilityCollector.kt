/*
 * Hides the badge of the fragment's nav view whenever a list is emitted, whatever its contents; a
 * missing nav view or badge is skipped.
 */
package com.prirero.android.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class NavVisibilityCollector(

    private val fragment: CarouselNavFragment

) : FlowCollector<List<Any?>> {

    override suspend fun emit(value: List<Any?>) {

        fragment.navView?.let {

            it.binding.badge?.let {

                it.visibility = View.GONE

            }

        }

        return

    }

}
