/*
 * Carries one page of remote entrust records together with the paging result that accompanies it.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.history.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetHistoryEntrustRes(
    val entrustList: List<SbRemoteDataModel.Response.Entrust>,
    val pageResult: SbRemoteDataModel.Response.PageResult,
)
