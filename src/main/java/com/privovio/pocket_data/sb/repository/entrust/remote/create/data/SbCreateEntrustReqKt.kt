package com.privovio.pocket_data.sb.repository.entrust.remote.create.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.entrust.create.data.SbRepoCreateEntrustReq

/**
 * Only market type and condition order change type; every other field is copied unchanged.
 */
internal fun SbRepoCreateEntrustReq.mapToRemoteReq(): SbCreateEntrustReq {
    // No else branch, so a new SbMarketType fails to compile until it is mapped here.
    val remoteMarketType = when (marketType) {
        SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
    }
    return SbCreateEntrustReq(
        identityCard = identityCard,
        branchId = branchId,
        account = account,
        commodityId = commodityId,
        marketType = remoteMarketType,
        entrustPrice = entrustPrice,
        entrustVolume = entrustVolume,
        conditionOrder = conditionOrder.mapToDataType(),
        marketPrice = marketPrice
    )
}
