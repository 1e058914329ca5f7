/*
 * Pairs a list of remote entrust records with the page result returned with them.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.today.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetTodayEntrustRes(
    val entrustList: List<SbRemoteDataModel.Response.Entrust>,
    val pageResult: SbRemoteDataModel.Response.PageResult
)
