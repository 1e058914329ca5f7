/*
 * Invokes the view model's card-setting use case and returns its Result unchanged to the caller.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCardSettingUseCase

internal suspend fun BrokerListViewModel.fetchBrokerCardSetting(): Result<GetImportBrokerCardSettingUseCase.Response> {
    return getImportBrokerCardSettingUseCase()
}
