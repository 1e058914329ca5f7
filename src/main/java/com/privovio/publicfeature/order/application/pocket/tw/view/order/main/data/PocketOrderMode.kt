package com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 下單模式
 */
sealed class PocketOrderMode: Parcelable {

    /**
     * 正常下單
     */
    @Parcelize
    object Regular: PocketOrderMode()

    /**
     * 飆股實戰
     */
    @Parcelize
    object FlashTrade: PocketOrderMode()

    /**
     * 什麼都沒選
     */
    @Parcelize
    object None: PocketOrderMode()
}
