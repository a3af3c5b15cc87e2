package com.norvivex.xs.commonViews

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * The text of an empty list (root of item_no_data); its text is set with setText.
 */
class NoDataView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
