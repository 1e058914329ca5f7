/*
 * Holds the deal list returned by the remote query for today's deals.
 */
package com.privovio.pocket_data.sb.repository.successdeal.remote.today

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetTodaySuccessDealRes(
    val successDealList: List<SbRemoteDataModel.Response.SuccessDeal>
)
