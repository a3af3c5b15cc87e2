/*
 * Inflates view_title into itself and routes clicks on the left and right views to whichever
 * listener is set when the click happens, so listeners may be set or replaced after construction.
 * Each lookup is null-checked, so a layout missing one of these ids still inflates.
 */
package com.norvivex.xs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.mitao.xs.R

/**
 * Title bar: a back button on the left, the title in the middle and a 书架 button on the right.
 * The buttons only call their listeners.
 */
class TitleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var onClickLeftListener: OnClickLeftListener? = null
    private var onClickRightListener: OnClickRightListener? = null
    private val titleText: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true)
        titleText = findViewById<TextView>(R.id.title_text)
        findViewById<View>(R.id.title_left)?.setOnClickListener {
            onClickLeftListener?.onClickLeft()
        }
        findViewById<View>(R.id.title_right)?.setOnClickListener {
            onClickRightListener?.onClickRight()
        }
    }

    fun setTitle(title: String?) {
        // Does nothing if the layout has no title_text.
        titleText?.text = title
    }

    fun setOnClickLeftListener(listener: OnClickLeftListener?) {
        onClickLeftListener = listener
    }

    fun setOnClickRightListener(listener: OnClickRightListener?) {
        onClickRightListener = listener
    }

    interface OnClickLeftListener {
        fun onClickLeft()
    }

    interface OnClickRightListener {
        fun onClickRight()
    }
}
