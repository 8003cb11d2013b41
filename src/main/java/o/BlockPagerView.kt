package o

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The slider block's pager. */
open class BlockPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
