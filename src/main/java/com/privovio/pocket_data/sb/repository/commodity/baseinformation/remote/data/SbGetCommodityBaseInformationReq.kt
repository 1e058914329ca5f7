/*
 * Holds the parameters of one commodity base-information request.
 */
package com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * marketType defaults to Us, so a caller may pass only commodityId.
 */
data class SbGetCommodityBaseInformationReq(
    val marketType: SbRemoteDataModel.MarketType = SbRemoteDataModel.MarketType.Us,
    val commodityId : String
)
