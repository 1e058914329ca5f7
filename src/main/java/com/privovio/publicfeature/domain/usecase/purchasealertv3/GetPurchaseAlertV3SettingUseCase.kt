/*
 * Loads the purchase alert setting from the repository and maps it into domain models on the
 * compute dispatcher. invoke switches to that dispatcher and reads the repository result. It then
 * copies the top-level fields and each plan into PurchaseAlertV3Setting and PurchaseAlertV3Plan,
 * and turns the integer present mode into an enum. Failures from the repository result or from the
 * mapping come back as a failed Result rather than being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv3

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.purchasealertv3.PurchaseAlertV3Repository
import com.privovio.publicfeature.domain.usecase.purchasealertv3.data.PurchaseAlertV3Plan
import com.privovio.publicfeature.domain.usecase.purchasealertv3.data.PurchaseAlertV3PresentMode
import com.privovio.publicfeature.domain.usecase.purchasealertv3.data.PurchaseAlertV3Setting
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced by passing
 * another provider.
 */
internal class GetPurchaseAlertV3SettingUseCase(
    private val purchaseAlertV3Repository: PurchaseAlertV3Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<PurchaseAlertV3Setting> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows the repository's failure so that runCatching wraps it in the
            // returned Result; an empty planList maps to an empty list.
            val response = purchaseAlertV3Repository.getSetting().getOrThrow()
            // presentModel is passed through fromValue, so a response value of 1 gives
            // BottomSheet, while 0 or 2 give Dialog.
            PurchaseAlertV3Setting(
                backgroundColor = response.backgroundColor,
                title = response.title,
                titleColor = response.titleColor,
                subTitle = response.subTitle,
                subTitleColor = response.subTitleColor,
                planList = response.planList.map { plan ->
                    PurchaseAlertV3Plan(
                        image = plan.image,
                        selectImage = plan.selectImage,
                        confirmBtnTitle = plan.confirmBtnTitle,
                        deeplink = plan.deeplink,
                        logType = plan.logType,
                        androidProductKey = plan.androidProductKey,
                        trialDays = plan.trialDays,
                        planDays = plan.planDays
                    )
                },
                confirmBtnBackgroundColor = response.confirmBtnBackgroundColor,
                confirmBtnTitleColor = response.confirmBtnTitleColor,
                presentMode = PurchaseAlertV3PresentMode.fromValue(response.presentModel),
                customizedType = response.customizedType
            )
        }
    }
}
