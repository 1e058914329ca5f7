/*
 * Lets callers get a Fragment through its tag and getFragment, passing an optional sealed Param;
 * LoginParam is the only subtype declared here.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment

/**
 * 提供實作此 interface 來取得所需要的 fragment
 */
interface IInformation {
    /**
     * fragment 的識別
     */
    val tag: String

    /**
     * 取得指定參數的 fragment
     *
     * @param param 進入 fragment 的參數
     * @return 指定 fragment
     */
    fun getFragment(param: Param? = null) : Fragment
    /**
     * 進入這個 Fragment 需要用到的參數
     */
    sealed class Param

    /**
     * Defaults are isAccountHidden true and the SecurityMode login mode.
     */
    data class LoginParam(
        val isAccountHidden: Boolean = true,
        val loginMode: LoginMode = SecurityMode
    ) : Param()
}
