package com.privovio.loginlibrary.module.callback

/**
 * A page that may handle the back key itself.
 */
interface IDealBackPressed {
    /**
     * @return true when the page handles the back key through [onBackPressed]
     */
    fun dealBackPressedSelf(): Boolean

    fun onBackPressed()
}
