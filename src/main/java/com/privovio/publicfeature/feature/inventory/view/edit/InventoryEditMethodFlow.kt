/*
 * A cold flow that maps each broker from the source to an edit method. For every broker it queries
 * the image-recognition settings and the broker list through the view model's use cases, then
 * emits exactly one method. Brokers are handled one at a time and in order, because each emission
 * holds up source collection until both lookups finish.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditMethod

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 依據選擇的券商來決定我的商品編輯方式
 */
internal class InventoryEditMethodFlow(
    private val source: Flow<InventoryBrokerOption.Broker>,
    private val viewModel: InventoryEditViewModel
) : Flow<InventoryEditMethod> {
    override suspend fun collect(collector: FlowCollector<InventoryEditMethod>) {
        source.collect { broker ->
            val brokerId = broker.brokerId
            // A failed request or a missing setting counts as image recognition being off.
            val imageRecognize = viewModel.getBrokerImageRecognitionSettingsUseCase(
                GetBrokerImageRecognitionSettingsUseCase.Request(
                    InventoryImageRecognitionBroker.getBrokerFromId(brokerId)
                )
            ).getOrNull()
                ?.isEnabled ?: false

            // 券商有提供空白的無法匯入訊息時視為可自動同步
            val notImportNotify = viewModel.getTwBrokerListUseCase()
                .getOrNull()
                ?.brokerDetailList
                .orEmpty()
                .firstOrNull {
                    // A failed list request or a broker absent from the list gives false. Only a
                    // broker that is present with a blank message gives true.
                    it.broker.id == brokerId
                }
                ?.unableImportMessage
                ?.isBlank() ?: false
            // Auto sync outranks image recognition. For example, a broker with a blank message and
            // recognition enabled gets CanAutoSync, and Broker.Pocket's id always gets
            // CanAutoSync.
            val method: InventoryEditMethod = if (brokerId == Broker.Pocket.id || notImportNotify) {
                InventoryEditMethod.CanAutoSync
            } else if (imageRecognize) {
                InventoryEditMethod.CanImageRecognition
            } else {
                InventoryEditMethod.OnlyManually
            }
            collector.emit(method)
        }
    }
}
