/*
 * Defines the account kinds as a closed set of singleton objects, and valueOf turns an integer
 * code into the matching object so that callers can branch on it exhaustively.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.account

/**
 * 帳戶種類
 */
sealed class AccountType {
    object All : AccountType() //31
    object Money : AccountType() //1
    object Credit : AccountType() //2
    object MoneyAndCredit : AccountType() //3
    object Warrant : AccountType() //4
    object MoneyAndWarrant : AccountType() //5
    object MoneyAndCreditAndWarrant : AccountType() //7
    object Future : AccountType() //8
    object Option : AccountType() //16
    object FutureAndOption : AccountType() //24

    companion object {
        /**
         * Combined codes are sums of single ones, e.g. MoneyAndCredit 3 = Money 1 + Credit 2. An
         * unlisted code, such as 6, returns null rather than being split into its parts.
         */
        fun valueOf(value: Int): AccountType? {
            return when (value) {
                31 -> All
                1 -> Money
                2 -> Credit
                3 -> MoneyAndCredit
                4 -> Warrant
                5 -> MoneyAndWarrant
                7 -> MoneyAndCreditAndWarrant
                8 -> Future
                16 -> Option
                24 -> FutureAndOption
                else -> null
            }
        }
    }
}
