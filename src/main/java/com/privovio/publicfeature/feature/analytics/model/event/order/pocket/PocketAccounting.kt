/*
 * Defines the accounting screen's click events, with tab values modelled as a closed set of
 * parcelable parameter objects rather than free strings. AccountingTabClicked passes its chosen
 * AccountingTab object to setParameters in init. That object becomes the event's parameter, with
 * key "tab" and the object's own value.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketAccounting:UserEvent() {
    /**
     * This is not a data class, so two instances with the same tab compare by identity.
     */
    class AccountingTabClicked(val accountingTab: Param.AccountingTab):PocketAccounting(){
        init {
            setParameters(accountingTab)
        }
        override val name: String
            get() = "POC_AccountingTab_clicked"
    }

    data object AccountingWalletClicked:PocketAccounting(){
        override val name: String
            get() = "POC_AccountingWallet_clicked"
    }

    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * Fixes key as "tab" for every subclass, so each object supplies only value, e.g.
         * TradeQuota yields tab = "Pre-SettlementRiskLimit".
         */
        sealed class AccountingTab: Param() {
            override val key: String
                get() = "tab"

            /**
             * 歷史對帳單
             */
            @Parcelize
            object HistoryStatement: AccountingTab(){
                override val value: String
                    get() = "Stock-ExchangeStatements"
            }

            /**
             * 交易額度
             */
            @Parcelize
            object TradeQuota: AccountingTab(){
                override val value: String
                    get() = "Pre-SettlementRiskLimit"
            }

            /**
             * 已實現損益
             */
            @Parcelize
            object RealizedProfit: AccountingTab(){
                override val value: String
                    get() = "RealizedProfit"
            }

            /**
             * 優惠券
             */
            @Parcelize
            object Coupon: AccountingTab(){
                override val value: String
                    get() = "Coupon"
            }
        }
    }
}
