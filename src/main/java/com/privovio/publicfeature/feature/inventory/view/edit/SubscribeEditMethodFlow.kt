/*
 * Maps each broker coming from the upstream flow to the edit method offered for it, emitting
 * exactly one InventoryEditMethod per broker. The view model supplies the image recognition
 * settings use case, which is consulted for every broker before the method is chosen.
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
 *  綁定編輯方式
 */
class SubscribeEditMethodFlow(
    private val upstream: Flow<InventoryBrokerOption.Broker>,
    private val model: InventoryEditViewModel
) : Flow<InventoryEditMethod> {

    override suspend fun collect(collector: FlowCollector<InventoryEditMethod>) {
        // Brokers are handled one at a time, and each emit has to return before the next broker is
        // processed.
        upstream.collect { broker ->
            val brokerId = broker.brokerId
            val imageRecognitionBroker = InventoryImageRecognitionBroker.getBrokerFromId(brokerId)
            /**
             * 是否可以拍照辨識
             */
            val canImageRecognition = model.getBrokerImageRecognitionSettingsUseCase.invoke(
                GetBrokerImageRecognitionSettingsUseCase.Request(imageRecognitionBroker)
            ).getOrNull()?.isEnabled ?: false
            // The Pocket broker id yields CanAutoSync even when image recognition is enabled for
            // it.
            val executeCollect = when (brokerId) {
                Broker.Pocket.id -> InventoryEditMethod.CanAutoSync
                else -> {
                    // A failed or null settings lookup counts as disabled, which gives
                    // OnlyManually.
                    when (canImageRecognition) {
                        true -> InventoryEditMethod.CanImageRecognition
                        false -> InventoryEditMethod.OnlyManually
                    }
                }
            }

            collector.emit(executeCollect)
        }
    }
}
