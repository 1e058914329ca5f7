/*
 * Defines purchase-page analytics events as a sealed hierarchy with fixed event names; the succeed
 * and clicked events attach their Param during construction, while the viewed event carries no
 * parameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * 付費
 */
sealed class Purchase : UserEvent() {

    /**
     * Being sealed, Type is the only parameter shown here, and Parcelable lets it travel in
     * Android bundles.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * 購買行為想轉換成何種付費
         */
        @Parcelize
        data class Type(
            override val key: String = KEY_NAME,
            override val value: String
        ) : Param() {
            companion object {
                /**
                 * Type's key defaults to this, so Type(value = v) yields the pair "type" to v.
                 */
                private const val KEY_NAME = "type"
            }
        }
    }

    /**
     * 專屬購買頁面瀏覽
     */
    class UPAPurchasePageViewed : Purchase() {
        override val name: String = "UPA.PurchasePage_viewed"
    }

    /**
     * 專屬購買頁成功
     */
    class UPAPurchasePageSucceed(param: Param) : Purchase() {
        override val name: String = "UPA.PurchasePage_succeed"

        init {
            setParameters(param)
        }
    }

    /**
     * 專屬購買頁點擊
     */
    class UPAPurchasePageClicked(param: Param) : Purchase() {
        override val name: String = "UPA.PurchasePage_clicked"

        /**
         * Runs on every construction, so each clicked event carries exactly the param it was built
         * with.
         */
        init {
            setParameters(param)
        }
    }
}
