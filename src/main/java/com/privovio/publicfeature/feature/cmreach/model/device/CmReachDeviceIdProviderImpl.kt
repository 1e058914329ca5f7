/*
 * Returns the device ID by running the client-information use case on the IO dispatcher and taking
 * the uuid from its result, or null when that result holds no value or no uuid.
 */
package com.privovio.publicfeature.feature.cmreach.model.device

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import kotlinx.coroutines.withContext

/**
 * CMReach 裝置 ID 提供者實作
 *
 * 從使用者端資訊取得裝置 ID
 */
class CmReachDeviceIdProviderImpl(
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CmReachDeviceIdProvider {

    override suspend fun getDeviceIdOrNull(): String? {
        // The dispatcher comes from the constructor, so callers can replace the IO dispatcher.
        return withContext(dispatcherProvider.io()) {
            getClientInformationUseCase().getOrNull()?.uuid
        }
    }
}
