package common

import app.BaseRowInflater
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * The plain nav row (text, image-text, heading, full-image rows): title, subtitle, badge and image bound by
 * app.BaseRowInflater's own binding.
 */
class GenericRowInflater : BaseRowInflater<BaseRowInflater.RowHolder, BaseRowInfo>()
