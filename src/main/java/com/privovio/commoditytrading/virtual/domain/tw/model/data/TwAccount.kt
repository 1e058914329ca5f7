package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.io.Serializable

/**
 * 台股帳戶
 *
 * @property accountId 帳戶id
 * @property name 帳戶名稱
 * @property groupId 群組id
 * @property memberId 會員id
 * @property accountType 帳號類型
 * @property accountPayType 付費方案類型
 */
data class TwAccount(
    val accountId: Long,
    val name: String,
    val groupId: Long,
    val memberId: Long,
    val accountType: AccountType?,
    val accountPayType: AccountPayType?,
) : Serializable {

    /**
     * 帳號類型
     */
    sealed class AccountType {
        object Money : AccountType()
        object Securities : AccountType()
        object Warrant : AccountType()
        object Futures : AccountType()
        object Credit : AccountType()
        object Options : AccountType()
        /**
         * Combined kinds like MoneyAndCredit are separate objects, not sets of single kinds; match
         * them explicitly.
         */
        object MoneyAndCredit : AccountType()
        object CreditAndSecurities : AccountType()
        object FuturesAndOptions : AccountType()
        /**
         * All is its own case, not a wildcard.
         */
        object All : AccountType()
    }

    /**
     * 付費方案類型
     */
    sealed class AccountPayType {
        /**
         * Adding a case breaks every exhaustive `when` over this sealed class until it is handled.
         */
        object Free : AccountPayType()
        object Rent : AccountPayType()
        object RentExpired : AccountPayType()
        object Sports : AccountPayType()
        object SportsFreeze : AccountPayType()
    }
}
