/*
 * Gives BrokerListViewModel a suspend call that fetches the Pocket user's data.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase

/**
 * 取得 pocket 使用者資料
 *
 * @return [Result]<[TwGetPocketUserInfoUseCase.Response]>
 */
suspend fun BrokerListViewModel.getPocketUserInfo(): Result<TwGetPocketUserInfoUseCase.Response> {
    // The use case's Result is returned unchanged, so callers must handle any failure.
    return twGetPocketUserInfoUseCase.invoke()
}
