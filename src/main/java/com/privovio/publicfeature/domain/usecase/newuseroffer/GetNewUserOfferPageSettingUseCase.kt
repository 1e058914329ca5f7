/*
 * Loads the new-user offer page setting from the repository and maps it to the use case model,
 * both on the compute dispatcher. A repository failure is passed through unchanged. An exception
 * thrown while mapping becomes a failure result instead of being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.newuseroffer

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferRepository
import com.privovio.publicfeature.domain.usecase.newuseroffer.data.NewUserOfferPageSetting
import com.privovio.publicfeature.domain.usecase.newuseroffer.data.toUseCaseSetting
import kotlinx.coroutines.withContext

class GetNewUserOfferPageSettingUseCase(
    private val repository: NewUserOfferRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得頁面設定（背景色、前景圖列表）
     *
     * @return Result<Response>
     *   - onSuccess: 取得成功，包含 [NewUserOfferPageSetting]
     *   - onFailure: 取得失敗，包含錯誤資訊
     */
    suspend operator fun invoke(): Result<Response> {
        // Switching here means the repository call and the mapping both run on the compute
        // dispatcher, whatever the caller's context.
        return withContext(dispatcherProvider.compute()) {
            repository.getSetting()
                .fold(
                    onSuccess = { repoData ->
                        runCatching {
                            // runCatching turns an exception from the mapping into Result.failure.
                            Response(setting = repoData.toUseCaseSetting())
                        }
                    },
                    onFailure = { error ->
                        Result.failure(error)
                    }
                )
        }
    }

    data class Response(
        val setting: NewUserOfferPageSetting
    )
}
