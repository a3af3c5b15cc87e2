/*
 * Holds one read-only isLogin Boolean, fixed at construction, unlike the var fields in the sibling
 * classes.
 */
package com.zalratec.vmnovel.data.entity

class LoginInOrOutEvent(
        val isLogin: Boolean
)//登录状态改变
