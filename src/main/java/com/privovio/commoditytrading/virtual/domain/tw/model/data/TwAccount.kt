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
     * 帳號類型; data objects, so a kind read back from a stream equals its object.
     */
    sealed class AccountType : Serializable {
        data object Money : AccountType()
        data object Securities : AccountType()
        data object Warrant : AccountType()
        data object Futures : AccountType()
        data object Credit : AccountType()
        data object Options : AccountType()
        /**
         * Combined kinds like MoneyAndCredit are separate objects, not sets of single kinds; match
         * them explicitly.
         */
        data object MoneyAndCredit : AccountType()
        data object CreditAndSecurities : AccountType()
        data object FuturesAndOptions : AccountType()
        /**
         * All is its own case, not a wildcard.
         */
        data object All : AccountType()
    }

    /**
     * 付費方案類型
     */
    sealed class AccountPayType : Serializable {
        /**
         * Adding a case breaks every exhaustive `when` over this sealed class until it is handled.
         */
        data object Free : AccountPayType()
        data object Rent : AccountPayType()
        data object RentExpired : AccountPayType()
        data object Sports : AccountPayType()
        data object SportsFreeze : AccountPayType()
    }
}
