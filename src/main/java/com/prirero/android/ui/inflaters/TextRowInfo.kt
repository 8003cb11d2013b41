package com.prirero.android.ui.inflaters

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * Row info of text_row rows: the base row fields plus the body text (shared.TextRowInflater fills it,
 * o.TextRowBinder shows it).
 */
class TextRowInfo(@JvmField var body: String?) : BaseRowInfo()
