/*
 * Decides whether the pocket redirect dialog should appear, and records that it was shown. Users
 * with a TW account, or with a non-empty stored identity card number, never get it. Otherwise the
 * PocketRedirect period-dialog status decides, and a yes at once sets that status to HasDisplayed,
 * so asking counts as showing.
 */
package com.privovio.publicfeature.domain.usecase.pocket.redirect

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.publicfeature.domain.usecase.commondialog.period.GetPeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.UpdatePeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import com.privovio.publicfeature.domain.usecase.pocket.GetPocketSecuritiesAccountInfoUseCase
import kotlinx.coroutines.withContext

class GetIsShowPocketRedirectDialogUseCase(
    private val twPocketUserRepository: TwPocketUserRepository,
    private val getPocketSecuritiesAccountInfoUseCase: GetPocketSecuritiesAccountInfoUseCase,
    private val getPeriodDialogStatusUseCase: GetPeriodDialogStatusUseCase,
    private val updatePeriodDialogStatusUseCase: UpdatePeriodDialogStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Runs on the compute dispatcher and returns a Result wrapping Response; any exception inside,
     * including getOrThrow on the status lookup, becomes a failure instead of propagating.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed account lookup gives null here, which counts as having no TW account rather
            // than failing the call.
            val getAccountInfoResponse = getPocketSecuritiesAccountInfoUseCase().getOrNull()
            if (getAccountInfoResponse?.hasTwAccount == true || twPocketUserRepository.identityCardNumber.isNotEmpty()) {
                Response(false)
            } else {
                // 取得是否該顯示 重導對話框
                val shouldDisplay = getPeriodDialogStatusUseCase(
                    GetPeriodDialogStatusUseCase.Request(
                        dialogType = PeriodDialogType.PocketRedirect
                    )
                ).getOrThrow().status == PeriodDialogStatus.HasNotDisplayed
                // 更新紀錄
                if (shouldDisplay) {
                    // The status is written before the caller shows anything, so the first call
                    // returns true and the next returns false.
                    updatePeriodDialogStatusUseCase(
                        UpdatePeriodDialogStatusUseCase.Request(
                            dialogType = PeriodDialogType.PocketRedirect,
                            status = PeriodDialogStatus.HasDisplayed
                        )
                    )
                }
                Response(shouldDisplay)
            }
        }
    }

    data class Response(
        val isShowDialog: Boolean
    )
}
