/*
 * Fetches the import-broker carousel settings from TwBrokerRepository on the compute dispatcher
 * and returns them as a Result. Entries whose image URL is empty are dropped. The rest become
 * BrokerCarouselSetting values, with the navigation URL copied as is.
 */
package com.privovio.publicfeature.domain.usecase.broker.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerCarouselSetting
import kotlinx.coroutines.withContext

/**
 * 取得匯入券商輪播圖設定
 */
class GetImportBrokerCarouselSettingUseCase(
    private val twBrokerRepository: TwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val carouselSettingList: List<BrokerCarouselSetting>
    )

    suspend operator fun invoke(): Result<Response> {
        /**
         * The fetch and the mapping both run on the compute dispatcher, so callers may invoke this
         * from any coroutine context.
         */
        return withContext(dispatcherProvider.compute()) {
            try {
                // getOrThrow rethrows a failed repository Result so the catch below turns it into
                // Result.failure. An empty list still succeeds, as a Response with an empty list.
                val carouselSettingList = twBrokerRepository.getImportBrokerCarouselSetting()
                    .getOrThrow()
                    .mapNotNull {
                        // 圖片網址為空的設定略過
                        val imageUrl = it.imageUrl.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                        BrokerCarouselSetting(
                            imageUrl,
                            it.imageNavigationUrl
                        )
                    }
                val response = Response(carouselSettingList)
                Result.success(response)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

}
