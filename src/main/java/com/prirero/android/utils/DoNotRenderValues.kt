package com.prirero.android.utils

/** Handed to the template renderer instead of values: the text is returned as it is, not rendered. */
object DoNotRenderValues : RenderValues()
