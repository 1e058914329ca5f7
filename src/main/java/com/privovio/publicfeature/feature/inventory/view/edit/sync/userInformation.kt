/*
 * Fetches user information through the view model's use case and passes its Result on unchanged to
 * callers.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlin.Result

/**
 * 取的使用者資訊.
 */
internal suspend fun userInformation(model: InventoryEditSyncViewModel): Result<GetUserInformationUseCase.Response> {
    return model.getUserInformationUseCase()
}
