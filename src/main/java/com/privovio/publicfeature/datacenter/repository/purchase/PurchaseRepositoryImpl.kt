/*
 * Reads the purchase page setting from the remote config manager on the IO dispatcher and turns it
 * into the repository result, replacing null images and lists with empty values.
 * getPurchaseSetting wraps both the read and the mapping in runCatching, so any exception becomes
 * a failed Result instead of propagating to the caller. toRepoPlanList converts the light and dark
 * plan lists the same way.
 */
package com.privovio.publicfeature.datacenter.repository.purchase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchasePageSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPurchaseSetting
import com.privovio.publicfeature.datacenter.repository.purchase.data.RepoPurchasePageSettingRes
import kotlinx.coroutines.withContext

internal class PurchaseRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PurchaseRepository {

    /**
     * 儲值頁面設定
     */
    override suspend fun getPurchaseSetting(): Result<RepoPurchasePageSettingRes> {
        // The remote config read runs on the IO dispatcher, not the caller's thread; the
        // constructor lets a different dispatcher provider be supplied.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val purchaseSetting = remoteConfigManager.getPurchaseSetting()

                val carouselList = purchaseSetting.carouselList.orEmpty()

                val planList = purchaseSetting.planList.toRepoPlanList()
                val planComparableImage = purchaseSetting.planComparableImage.orEmpty()
                val planTitleImage = purchaseSetting.planTitleImage.orEmpty()

                val planListDark = purchaseSetting.planListDark.toRepoPlanList()
                val planTitleImageDark = purchaseSetting.planTitleImageDark.orEmpty()

                // The arguments are positional, so their order must match the
                // RepoPurchasePageSettingRes constructor: the title image is passed before the
                // comparable image, the reverse of the order they are read above.
                RepoPurchasePageSettingRes(
                    carouselList,
                    planList,
                    planTitleImage,
                    planComparableImage,
                    planListDark,
                    planTitleImageDark
                )
            }
        }
    }

    /**
     * [PurchasePageSetting.Plan] to [RepoPurchasePageSettingRes.Plan]
     *
     * @see [RepoPurchasePageSettingRes.Plan]
     * @see [PurchasePageSetting.Plan]
     */
    private fun List<PurchasePageSetting.Plan>?.toRepoPlanList(): List<RepoPurchasePageSettingRes.Plan> {
        // A null list yields an empty list. Each plan's null type string becomes empty before
        // Type.valueOf, while logType and deeplink are passed through unchanged.
        return this?.map {
            RepoPurchasePageSettingRes.Plan(
                type = RepoPurchasePageSettingRes.Plan.Type.Companion.valueOf(it.type.orEmpty()),
                androidProductKey = it.androidProductKey.orEmpty(),
                defaultImage = it.defaultImage.orEmpty(),
                selectedImage = it.selectedImage.orEmpty(),
                logType = it.logType,
                deeplink = it.deeplink
            )
        } ?: emptyList()
    }
}
