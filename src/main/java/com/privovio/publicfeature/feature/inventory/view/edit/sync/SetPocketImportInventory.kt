/*
 * Fetches the member id, the Pocket login fields and the Pocket broker name at the same time,
 * saves them as one broker account, and then starts the Pocket inventory sync on the view model.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 設定Pocket庫存資料.
 */
internal suspend fun CoroutineScope.setPocketImportInventory(model: InventoryEditSyncViewModel) {
    val brokerId = Broker.Pocket.id
    val userInformationDeferred = async { userInformation(model) }
    val pocketUserInfoDeferred = async { pocketUserInfo(model) }
    val brokerNameDeferred = async { brokerName(model, brokerId) }
    // A failed lookup becomes null here, so its fields fall back to empty strings instead of
    // stopping the import.
    val userInformation = userInformationDeferred.await().getOrNull()
    val pocketUserInfo = pocketUserInfoDeferred.await().getOrNull()
    val brokerName = brokerNameDeferred.await().getOrNull()?.brokerNameMap ?: emptyMap()
    val request = BrokerAccount(
        userId = userInformation?.memberId ?: "",
        brokerId = brokerId,
        brokerName = brokerName[brokerId]?.brokerName ?: "",
        subBrokerId = "",
        account = pocketUserInfo?.identityCard ?: "",
        password = pocketUserInfo?.pwd ?: "",
        birthday = pocketUserInfo?.birthday?.toString() ?: ""
    )

    val setBrokerAccountDeferred = async { setBrokerAccount(model, request) }
    // The save is awaited so the account is stored before the sync starts; its Result is ignored,
    // so the sync runs even if the save failed.
    setBrokerAccountDeferred.await()

    model.syncPocketInventory()
}
