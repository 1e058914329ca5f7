/*
 * Purchase or subscription event reported under the name "af_purchase". On construction it wraps
 * its currency, revenue and user id in Param objects and passes them to setParameters, so its
 * parameters come only from the constructor values. Each Param pairs a fixed key with the string
 * value it was given and is Parcelable.
 */
package com.privovio.publicfeature.feature.analytics.model.event.appsflyer

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class AppsFlyer : UserEvent() {
    /**
     * 購買、訂閱事件
     *
     * @property currency 幣別
     * @property revenue 收益
     * @property userId 使用者id
     */
    data class InAppEventTypePurchase(
        val currency: String,
        val revenue: String,
        val userId: String
    ) : AppsFlyer() {
        override val name: String
            get() = "af_purchase"

        init {
            // All three arguments are non-null and are different Param types, so the set always
            // holds three entries. Revenue stays a string, for example "99".
            val parameters = setOfNotNull(
                Param.Currency(currency),
                Param.Revenue(revenue),
                Param.CustomerUserId(userId)
            )
            setParameters(parameters)
        }
    }

    sealed class Param : Parameter, Parcelable {
        /**
         * 幣別
         *
         * @property value 例如 TWD
         */
        @Parcelize
        data class Currency(override val value: String) : Param() {
            override val key: String
                get() = "af_currency"
        }

        /**
         * 收益
         *
         * @property value 例如 99
         */
        @Parcelize
        data class Revenue(override val value: String) : Param() {
            override val key: String
                get() = "af_revenue"
        }

        /**
         * 使用者id
         *
         * @property value 例如 user id
         */
        @Parcelize
        data class CustomerUserId(override val value: String) : Param() {
            override val key: String
                get() = "af_customer_user_id"
        }
    }
}
