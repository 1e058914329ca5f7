/*
 * Holds the remote request for changing or deleting an existing US-stock order, and builds it from
 * the domain request. The mapping copies the string fields unchanged and converts order action,
 * market type and condition order to their remote types. An action other than Change or Delete
 * throws IllegalArgumentException before any request is built.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.change.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq

/**
 * 美股改單
 *
 * @property identityCard 自己的身分證
 * @property branchId 券商Id
 * @property account 透過登入取得
 * @property commodityId 標的Id
 * @property marketType 市場別
 * @property entrustVolume 委託股數
 * @property entrustPrice 委託股價
 * @property networkSequenceNo 序號
 * @property orderAction [SbRemoteDataModel.Request.OrderAction]
 * @property conditionOrder [SbRemoteDataModel.ConditionOrder]
 * @property dealDate 成交日
 * @property marketPrice 股價 現在改單帶0 但之後改可能會需要
 */
data class SbChangeEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbRemoteDataModel.MarketType,
    val entrustVolume: String,
    val entrustPrice: String,
    val networkSequenceNo: String,
    val orderAction: SbRemoteDataModel.Request.OrderAction,
    val conditionOrder: SbRemoteDataModel.ConditionOrder,
    val dealDate: String,
    val marketPrice: String
)

/**
 * mapToRemoteReq
 *
 * @return [SbChangeEntrustReq]
 */
fun SbRepoChangeEntrustReq.mapToRemoteReq(): SbChangeEntrustReq {
    //目前只支援改價跟刪除
    val orderAction = when (this.orderAction) {
        // Only Change and Delete map across; every other action reaches the else branch and
        // throws.
        SbOrderAction.Change -> {
            SbRemoteDataModel.Request.OrderAction.Change
        }
        SbOrderAction.Delete -> {
            SbRemoteDataModel.Request.OrderAction.Delete
        }
        else -> throw IllegalArgumentException("改單只支援Change和Delete")
    }
    /**
     * Built only after the action check passes, so an unsupported action never yields a request.
     */
    return SbChangeEntrustReq(
        identityCard = this.identityCard,
        branchId = this.branchId,
        account = this.account,
        commodityId = this.commodityId,
        marketType = when (this.marketType) {
            // This when is used as an expression, so it must be exhaustive, and it lists only Us;
            // a new market type needs its own branch here before this compiles.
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
