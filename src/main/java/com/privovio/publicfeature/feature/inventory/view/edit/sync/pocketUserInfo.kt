/*
 * Fetches Pocket member info through the view model's use case and passes its Result on unchanged
 * to callers.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import kotlin.Result

/**
 * 取Pocket會員資訊.
 */
internal suspend fun pocketUserInfo(model: InventoryEditSyncViewModel): Result<TwGetPocketUserInfoUseCase.Response> {
    return model.twGetPocketUserInfoUseCase()
}
