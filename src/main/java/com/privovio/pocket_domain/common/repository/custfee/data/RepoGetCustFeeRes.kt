/*
 * Carries the fee rate as an unparsed string, not a number.
 */
package com.privovio.pocket_domain.common.repository.custfee.data

data class RepoGetCustFeeRes(
    val feeRate: String
)
