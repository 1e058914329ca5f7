/*
 * Loads the import broker card settings from the repository on the compute dispatcher. Each
 * repository record is mapped into a domain BrokerCardSetting, keeping list order. A repository
 * failure, or an exception from any single conversion, makes the whole call return a failed Result
 * instead of throwing.
 */
package com.privovio.publicfeature.domain.usecase.broker.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerCardSetting
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerCardSetting
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerGroupType
import com.privovio.publicfeature.domain.model.broker.Broker
import kotlinx.coroutines.withContext

class GetImportBrokerCardSettingUseCase internal constructor(
    private val twBrokerRepository: TwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * An empty repository list gives a successful Response with an empty list, not a failure.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            twBrokerRepository.getImportBrokerCardSetting()
                .getOrThrow()
                .map(::toUseCaseBrokerCard)
                .let {
                    Response(brokerCardSettingList = it)
                }
        }
    }

    /**
     * Copies the tag, description and promotion fields unchanged; only broker and groupType go
     * through conversion helpers scoped by Broker and BrokerGroupType.
     */
    private fun toUseCaseBrokerCard(setting: RepoBrokerCardSetting): BrokerCardSetting {
        return BrokerCardSetting(
            broker = with(Broker) { setting.broker.toUseCaseBroker() },
            tagUrl = setting.tagUrl,
            description = setting.description,
            promotionImageUrl = setting.promotionImageUrl,
            promotionNavigationUrl = setting.promotionNavigationUrl,
            groupType = with(BrokerGroupType) { setting.groupType.toUseCaseType() }
        )
    }

    data class Response(
        /**
         * 證商資訊物件
         */
        val brokerCardSettingList: List<BrokerCardSetting>
    )
}
