/*
 * Builds a RepoPurchaseAlertV3Setting from the remote config value that RemoteConfigManager
 * returns. getSetting switches to the io dispatcher, reads that value, and replaces missing fields
 * with defaults: empty strings, an empty plan list, and zero for the day counts and presentModel.
 * Any exception from reading or mapping is caught and returned as a failed Result, so callers must
 * check the Result instead of relying on try/catch.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv3

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPurchaseAlertProductSettingV3
import com.privovio.publicfeature.datacenter.repository.purchasealertv3.data.RepoPurchaseAlertV3Setting
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider and can be replaced through the
 * constructor to change where the read runs.
 */
class PurchaseAlertV3RepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PurchaseAlertV3Repository {

    override suspend fun getSetting(): Result<RepoPurchaseAlertV3Setting> =
        withContext(dispatcherProvider.io()) {
            // runCatching wraps the whole read and mapping, so an exception at any step yields
            // Result.failure and no partial setting is returned.
            runCatching {
                val json = remoteConfigManager.getPurchaseAlertProductSettingV3()
                // customizedType is passed through without a default, unlike every other field.
                // Nested plan fields fall back at each missing link: for example, a plan with no
                // purchasePackage gets an empty logType and androidProductKey and 0 for both
                // trialDays and planDays, and a missing planList becomes an empty list.
                RepoPurchaseAlertV3Setting(
                    backgroundColor = json.backgroundColor.orEmpty(),
                    title = json.title.orEmpty(),
                    titleColor = json.titleColor.orEmpty(),
                    subTitle = json.subTitle.orEmpty(),
                    subTitleColor = json.subTitleColor.orEmpty(),
                    planList = json.planList?.map { plan ->
                        RepoPurchaseAlertV3Setting.Plan(
                            image = plan.image.orEmpty(),
                            selectImage = plan.selectImage.orEmpty(),
                            confirmBtnTitle = plan.confirmBtnTitle.orEmpty(),
                            deeplink = plan.deeplink.orEmpty(),
                            logType = plan.purchasePackage?.logType.orEmpty(),
                            androidProductKey = plan.purchasePackage?.androidProductKey.orEmpty(),
                            trialDays = plan.purchasePackage?.subInfo?.trialDays ?: 0,
                            planDays = plan.purchasePackage?.subInfo?.planDays ?: 0
                        )
                    }.orEmpty(),
                    confirmBtnBackgroundColor = json.confirmBtnBackgroundColor.orEmpty(),
                    confirmBtnTitleColor = json.confirmBtnTitleColor.orEmpty(),
                    presentModel = json.presentModel ?: 0,
                    customizedType = json.customizedType
                )
            }
        }
}
