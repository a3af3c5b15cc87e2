/*
 * Fixes the order a screen starts in: the subclass's layoutId is inflated first, then initView
 * runs, then initData, so both may use the views.
 */
package com.norvivex.xs

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
