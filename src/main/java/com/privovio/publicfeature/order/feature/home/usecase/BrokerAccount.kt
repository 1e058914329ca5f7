/*
 * Sealed hierarchy of two account kinds: a general account with user and branch, and a
 * virtual-trade account with a numeric id and type.
 */
package com.privovio.publicfeature.order.feature.home.usecase

sealed class BrokerAccount {
    data class General(
        val userName: String,
        val accountName: String,
        val accountBranch: String,
    ) : BrokerAccount()

    data class VirtualTrade(
        val accountName: String,
        val accountId: Long,
        val accountType: AccountType,
    ) : BrokerAccount() {
        /**
         * 0-一般組冊, 1-大賽
         */
        enum class AccountType {
            /**
             * Entry order fixes the ordinals 0 and 1 noted above, so reordering changes them.
             */
            General,
            Arena,
        }
    }
}
