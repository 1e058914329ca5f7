/*
 * Gives BrokerListViewModel a suspend call that loads the user's information.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase

/**
 * 取得使用者資訊
 *
 * @return [Result]<[GetUserInformationUseCase.Response]>
 */
suspend fun BrokerListViewModel.getUserInformation(): Result<GetUserInformationUseCase.Response> {
    // No request is built here, and the use case's Result is returned as is.
    return getUserInformationUseCase.invoke()
}
