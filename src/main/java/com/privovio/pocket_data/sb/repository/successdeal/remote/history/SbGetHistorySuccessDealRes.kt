/*
 * Holds the deal list returned by the remote history deal query.
 */
package com.privovio.pocket_data.sb.repository.successdeal.remote.history

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetHistorySuccessDealRes(
    val successDealList: List<SbRemoteDataModel.Response.SuccessDeal>
)
