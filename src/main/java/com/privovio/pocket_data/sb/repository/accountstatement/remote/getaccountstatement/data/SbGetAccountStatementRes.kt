/*
 * Holds a remote account statement response: the account, its tax, fee and amount totals kept as
 * strings, an optional commodity type and the list of statement entries.
 */
package com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetAccountStatementRes(
    val account: String,
    val totalTax: String,
    val totalFee: String,
    val totalAmount: String,
    val commodityType: SbRemoteDataModel.CommodityType?,
    val accountStatements: List<SbRemoteDataModel.Response.AccountStatement>
)
