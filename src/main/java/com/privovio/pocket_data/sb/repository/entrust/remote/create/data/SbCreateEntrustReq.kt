/*
 * Converts a domain create-entrust request into the remote request model. String fields are copied
 * unchanged, and only the market type and condition order are translated to their remote forms.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.create.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.entrust.create.data.SbRepoCreateEntrustReq

data class SbCreateEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbRemoteDataModel.MarketType,
    val entrustPrice: String,
    val entrustVolume: String,
    val conditionOrder: SbRemoteDataModel.ConditionOrder,
    val marketPrice: String
)

internal fun SbRepoCreateEntrustReq.mapToRemoteReq(): SbCreateEntrustReq {
    /**
     * This when is used as an expression, so it must cover every SbMarketType. Adding a market to
     * the domain type stops compilation here until a matching remote branch is added.
     */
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
