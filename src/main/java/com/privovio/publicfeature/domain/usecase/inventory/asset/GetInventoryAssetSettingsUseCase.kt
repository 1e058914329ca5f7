package com.privovio.publicfeature.domain.usecase.inventory.asset

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepository
import kotlinx.coroutines.withContext

/**
 * Use case for fetching inventory asset related settings.
 *
 * Provides a suspending invocation that returns a [Result] wrapping a [Response] describing
 * whether the feature is enabled and its title when available.
 *
 * @property inventoryAssetRepository Repository that fetches inventory asset settings.
 * @property dispatcherProvider Dispatcher provider used to supply the compute dispatcher.
 */
class GetInventoryAssetSettingsUseCase(
    private val inventoryAssetRepository: InventoryAssetRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Response for inventory asset settings.
     *
     * @property isEnabled Whether the inventory asset feature is enabled.
     * @property title Optional title of the feature.
     */
    data class Response(
        val isEnabled: Boolean,
        val title: String?
    )

    /**
     * Invokes the use case on a compute dispatcher and returns a [Result].
     *
     * @return [Result] containing [Response] on success or an exception on failure.
     */
    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * mapCatching passes a failure from getSettings through unchanged, and an exception
             * thrown while building Response becomes a failure instead of escaping. Callers always
             * receive a Result and never need try/catch here.
             */
            inventoryAssetRepository.getSettings().mapCatching { settings ->
                Response(
                    isEnabled = settings.isEnabled,
                    title = settings.title
                )
            }
        }
}
