/*
 * Reads the V4 purchase alert setting from RemoteConfigManager on the IO dispatcher and converts
 * it into the repository's own setting model. getSetting is the only entry point. The private
 * extension functions map the remote-config object, its events, defaults, plans and tiers into
 * repository types, and mostly replace nulls with "", 0 or empty lists. Tiers are validated, and
 * any that fail are dropped. An exception thrown while reading or mapping is caught and returned
 * as a failed Result instead of propagating.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv4

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchaseAlertProductSettingV4
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPurchaseAlertProductSettingV4
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.data.RepoPurchaseAlertV4Setting
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers can pass another provider
 * to choose the thread that the read and mapping run on.
 */
class PurchaseAlertV4RepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PurchaseAlertV4Repository {

    /**
     * Gives success(null) when the remote config has no V4 setting, success(mapped setting)
     * otherwise, and failure carrying the exception if the read or any mapping step throws.
     */
    override suspend fun getSetting(): Result<RepoPurchaseAlertV4Setting?> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                remoteConfigManager
                    .getPurchaseAlertProductSettingV4()
                    ?.toRepoSetting()
            }
        }
    }

    /**
     * Null string fields become "" and a null events list becomes an empty list. Defaults are
     * always produced, even when the remote block is null, because toRepoDefaults accepts a
     * nullable receiver.
     */
    private fun PurchaseAlertProductSettingV4.toRepoSetting(): RepoPurchaseAlertV4Setting {
        return RepoPurchaseAlertV4Setting(
            layoutType = layoutType ?: "",
            events = events?.map {
                it.toRepoEvent()
            } ?: emptyList(),
            defaults = defaults.toRepoDefaults(),
            abTestName = abTestName ?: "",
            abGroup = abGroup ?: ""
        )
    }

    /**
     * Only eventName and paramValue get "" fallbacks. The display fields keep their nullability,
     * and planList stays null when absent, unlike in Defaults, where it becomes an empty list.
     */
    private fun PurchaseAlertProductSettingV4.Event.toRepoEvent(): RepoPurchaseAlertV4Setting.Event {
        return RepoPurchaseAlertV4Setting.Event(
            eventName = eventName ?: "",
            paramValue = paramValue ?: "",
            mediaType = mediaType,
            mediaList = mediaList,
            title = title,
            subTitle = subTitle,
            titleColor = titleColor,
            subTitleColor = subTitleColor,
            backgroundColor = backgroundColor,
            presentModel = presentModel,
            taskBtnStyle = taskBtnStyle,
            carouselInterval = carouselInterval,
            confirmBtnBackgroundColor = confirmBtnBackgroundColor,
            confirmBtnTitleColor = confirmBtnTitleColor,
            billingDescription = billingDescription,
            vipDetailTitle = vipDetailTitle,
            planList = planList?.map {
                it.toRepoPlan()
            },
            tiers = tiers.toRepoTiers()
        )
    }

    /**
     * A missing defaults block still yields a Defaults object filled with "", 0 and empty lists.
     * customizedType is left nullable, and tiers go through the same validation as event tiers.
     */
    private fun PurchaseAlertProductSettingV4.Defaults?.toRepoDefaults(): RepoPurchaseAlertV4Setting.Defaults {
        return RepoPurchaseAlertV4Setting.Defaults(
            backgroundColor = this?.backgroundColor ?: "",
            presentModel = this?.presentModel ?: 0,
            taskBtnStyle = this?.taskBtnStyle ?: 0,
            carouselInterval = this?.carouselInterval ?: 0,
            titleColor = this?.titleColor ?: "",
            subTitleColor = this?.subTitleColor ?: "",
            confirmBtnBackgroundColor = this?.confirmBtnBackgroundColor ?: "",
            confirmBtnTitleColor = this?.confirmBtnTitleColor ?: "",
            billingDescription = this?.billingDescription ?: "",
            vipDetailTitle = this?.vipDetailTitle ?: "",
            mediaType = this?.mediaType ?: "",
            mediaList = this?.mediaList ?: emptyList(),
            title = this?.title ?: "",
            subTitle = this?.subTitle ?: "",
            planList = this?.planList?.map {
                it.toRepoPlan()
            } ?: emptyList(),
            customizedType = this?.customizedType,
            tiers = this?.tiers.toRepoTiers()
        )
    }

    /**
     * Flattens the nested purchasePackage and subInfo. Any missing link gives "" or 0. For
     * example, a purchasePackage whose subInfo is null yields trialDays 0 and planDays 0.
     */
    private fun PurchaseAlertProductSettingV4.Plan.toRepoPlan(): RepoPurchaseAlertV4Setting.Plan {
        return RepoPurchaseAlertV4Setting.Plan(
            image = image ?: "",
            selectImage = selectImage ?: "",
            confirmBtnTitle = confirmBtnTitle ?: "",
            deeplink = deeplink ?: "",
            logType = purchasePackage?.logType ?: "",
            androidProductKey = purchasePackage?.androidProductKey ?: "",
            trialDays = purchasePackage?.subInfo?.trialDays ?: 0,
            planDays = purchasePackage?.subInfo?.planDays ?: 0
        )
    }

    /**
     * 將 API 回傳的 [PurchaseAlertProductSettingV4.Tier] 列表轉為 domain [RepoPurchaseAlertV4Setting.Tier] 列表。
     *
     * 進行必要驗證：
     * - `minHitCount` 必須為非 null 且 >= [MIN_VALID_HIT_COUNT]。
     * - 若 `maxHitCount` 為非 null，則其值必須 >= `minHitCount`。
     *
     * 不符合上述條件的 tier 會被忽略（filtered out）。
     */
    private fun List<PurchaseAlertProductSettingV4.Tier>?.toRepoTiers(): List<RepoPurchaseAlertV4Setting.Tier>? {
        // A null input list stays null, while a list whose tiers are all invalid becomes an empty
        // list, so callers can tell absent tiers from rejected ones.
        return this?.mapNotNull { tierResponse ->
            val min = tierResponse.minHitCount
            // With MIN_VALID_HIT_COUNT at 1, a tier with minHitCount 0, a negative value or null
            // is dropped.
            if (min == null || min < MIN_VALID_HIT_COUNT) {
                return@mapNotNull null
            }

            //Check max must not less than min
            val max = tierResponse.maxHitCount
            // A maxHitCount equal to min passes. For example, min 3 with max 3 is kept, min 3 with
            // max 2 is dropped, and min 3 with max null is kept with maxHitCount null.
            if (max != null && max < min) {
                return@mapNotNull null
            }

            // Display fields are copied with their nullability unchanged, and plans reuse
            // toRepoPlan, so plan fallbacks match those of events and defaults.
            RepoPurchaseAlertV4Setting.Tier(
                minHitCount = min,
                maxHitCount = max,
                backgroundColor = tierResponse.backgroundColor,
                presentModel = tierResponse.presentModel,
                taskBtnStyle = tierResponse.taskBtnStyle,
                carouselInterval = tierResponse.carouselInterval,
                titleColor = tierResponse.titleColor,
                subTitleColor = tierResponse.subTitleColor,
                confirmBtnBackgroundColor = tierResponse.confirmBtnBackgroundColor,
                confirmBtnTitleColor = tierResponse.confirmBtnTitleColor,
                billingDescription = tierResponse.billingDescription,
                vipDetailTitle = tierResponse.vipDetailTitle,
                mediaType = tierResponse.mediaType,
                mediaList = tierResponse.mediaList,
                title = tierResponse.title,
                subTitle = tierResponse.subTitle,
                planList = tierResponse.planList?.map { plan ->
                    plan.toRepoPlan()
                },
            )
        }
    }

    companion object {
        /// Minimum allowed hit count for a tier
        private const val MIN_VALID_HIT_COUNT = 1
    }
}
