/*
 * Answers whether image recognition is on for a given broker. invoke moves the work onto the
 * compute dispatcher and returns a Result, and isEnabled answers Cathay, YuanTa, DahChang and
 * Pocket from fixed values, reading repository settings only for Other.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryImageRecognitionBroker
import kotlinx.coroutines.withContext

class GetBrokerImageRecognitionSettingsUseCase(
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val broker: InventoryImageRecognitionBroker)

    data class Response(val isEnabled: Boolean)

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any exception, including a failed settings Result rethrown by getOrThrow, becomes a
            // failure Result for the caller.
            runCatching {
                val isEnabled = isEnabled(request.broker)
                Response(isEnabled = isEnabled)
            }
        }
    }

    private suspend fun isEnabled(broker: InventoryImageRecognitionBroker): Boolean {
        // There is no else branch, so any new broker value must get a case here before this
        // compiles.
        return when (broker) {
            InventoryImageRecognitionBroker.Cathay -> true
            InventoryImageRecognitionBroker.YuanTa -> true
            InventoryImageRecognitionBroker.DahChang -> true
            InventoryImageRecognitionBroker.Pocket -> false
            // Only this case does I/O, so the fixed brokers never produce a failure.
            InventoryImageRecognitionBroker.Other -> {
                inventoryImageRecognitionRepository.getSettings().getOrThrow().isEnabled
            }
        }
    }

}
