/*
 * Groups a bank account's currency, optional type, and bank, branch and account numbers.
 */
package com.privovio.pocket_domain.sb.model.data

data class SbBankAccount(
    val currency: String,
    val accountBankType: SbAccountBankType?,
    val bankNo: String,
    val bankBranchNo: String,
    val bankAccount: String,
)
