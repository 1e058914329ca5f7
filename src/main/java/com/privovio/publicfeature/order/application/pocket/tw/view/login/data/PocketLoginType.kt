package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

/**
 * 類型
 */
sealed class PocketLoginType{
    /**
     * 手動輸入
     */
    data object Manual : PocketLoginType()

    /**
     * 生物辨識
     */
    data object Biometric : PocketLoginType()
}
