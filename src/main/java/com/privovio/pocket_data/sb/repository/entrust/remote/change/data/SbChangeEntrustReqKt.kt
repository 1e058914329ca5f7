package com.privovio.pocket_data.sb.repository.entrust.remote.change.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq

/**
 * mapToRemoteReq
 *
 * @return [SbChangeEntrustReq]
 */
fun SbRepoChangeEntrustReq.mapToRemoteReq(): SbChangeEntrustReq {
    //目前只支援改價跟刪除
    val orderAction = when (this.orderAction) {
        // Only Change and Delete map to a remote action; any other action throws
        // IllegalArgumentException before a request is built.
        SbOrderAction.Change -> {
            SbRemoteDataModel.Request.OrderAction.Change
        }
        SbOrderAction.Delete -> {
            SbRemoteDataModel.Request.OrderAction.Delete
        }
        else -> throw IllegalArgumentException("改單只支援Change和Delete")
    }
    return SbChangeEntrustReq(
        identityCard = this.identityCard,
        branchId = this.branchId,
        account = this.account,
        commodityId = this.commodityId,
        marketType = when (this.marketType) {
            // This when has no else branch, so adding a value to SbMarketType stops compilation
            // here until it gets a remote mapping.
            SbMarketType.Us -> {
                SbRemoteDataModel.MarketType.Us
            }
        },
        entrustVolume = this.entrustVolume,
        entrustPrice = this.entrustPrice,
        networkSequenceNo = this.networkSequenceNo,
        orderAction = orderAction,
        conditionOrder = this.conditionOrder.mapToDataType(),
        dealDate = this.dealDate,
        marketPrice = this.marketPrice
    )
}
