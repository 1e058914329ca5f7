package com.privovio.publicfeature.domain.usecase.purchasealertv4

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.PurchaseAlertV4Repository
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.data.RepoPurchaseAlertV4Setting
import com.privovio.publicfeature.datacenter.repository.trialdailyrecord.TrialDailyRecordRepository
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4LayoutType
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4MediaType
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4Plan
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4PresentMode
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4Setting
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 取得經商業邏輯合併後的 PurchaseAlertV4 設定。
 *
 * 把 [PurchaseAlertV4Repository.getSetting] 取回的原始伺服器設定
 * （[RepoPurchaseAlertV4Setting]）透過優先序合併
 * （per-tier → per-event → defaults），產生 UI 可直接使用的
 * [PurchaseAlertV4Setting]。同時帶出當日限制觸發次數與 A/B 測試欄位。
 *
 * 比對事件時：事件的 eventName 必須與傳入的 eventName 吻合；當它的
 * paramValue 為空，視為通用事件；否則需與傳入的 paramValue 相同才算命中。
 */
class GetPurchaseAlertV4SettingUseCase(
    private val purchaseAlertV4Repository: PurchaseAlertV4Repository,
    private val trialDailyRecordRepository: TrialDailyRecordRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param eventName 觸發警告的事件名稱。
     * @param paramValue 觸發警告的事件參數值。
     * @return
     *  - 設定取得失敗 → [Result.failure]。
     *  - 設定取回但無資料 → [Result.success]，值為 null。
     *  - 設定取回且有資料 → [Result.success]，值為依優先序合併的 domain model。
     */
    suspend operator fun invoke(
        eventName: String,
        paramValue: String
    ): Result<PurchaseAlertV4Setting?> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown inside this block, including a rethrown repository failure, becomes
        // a Result.failure rather than escaping to the caller.
        runCatching {
            // A failed repository result is rethrown so runCatching records it. A successful null
            // returns null early, so the hit count is never read in that case.
            val repoSetting = purchaseAlertV4Repository.getSetting().getOrElse {
                throw it
            } ?: return@runCatching null

            // A failure to read the count is swallowed as null rather than failing the whole call.
            // Tier matching then treats it as 0, but the returned setting still carries the null.
            val hitCount = trialDailyRecordRepository.getTodayLimitHitCount().getOrNull()

            resolveSetting(
                repoSetting = repoSetting,
                eventName = eventName,
                paramValue = paramValue,
                hitCount = hitCount
            )
        }.rethrowIfCancelled()
    }

    /**
     * Pure merge step with no I/O: the same repository setting, event and hit count always produce
     * the same result.
     */
    private fun resolveSetting(
        repoSetting: RepoPurchaseAlertV4Setting,
        eventName: String,
        paramValue: String,
        hitCount: Int?
    ): PurchaseAlertV4Setting {
        // 取與事件匹配的 event 設定。匹配邏輯：
        //   1) event.eventName 必須吻合。
        //   2) 當 event.paramValue 為空字串 → 視為「通用事件」配置。
        //      否則需與傳入的 paramValue 相同才算命中。
        val matchedEvent: RepoPurchaseAlertV4Setting.Event? = repoSetting.events.firstOrNull { candidate ->
            candidate.eventName == eventName &&
                (candidate.paramValue.isEmpty() || candidate.paramValue == paramValue)
        }

        // The defaults are the last fallback for every merged field, and the sole source of
        // customizedType.
        val defaults = repoSetting.defaults

        // 有匹配的 event 時取其 tier 清單，否則取 defaults 的 tier 清單，
        // 再從中尋找第一筆符合 hitCount 的 tier。
        val eventTiers = if (matchedEvent != null) matchedEvent.tiers else defaults.tiers
        // The choice between the two lists depends only on whether an event matched. An event that
        // matched with null tiers yields no tier, and the default tiers are not consulted. Among
        // the tiers, list order decides which one wins: the first tier for which matches returns
        // true is used.
        val resolvedTier: RepoPurchaseAlertV4Setting.Tier? = eventTiers?.firstOrNull { tier ->
            tier.matches(hitCount ?: 0)
        }

        // 三層合併：per-tier 優先 → per-event 回退 → defaults 兜底。

        // MARK: - Layout & presentation
        val layoutTypeRaw = repoSetting.layoutType
        // Only null falls through an elvis chain, so a non-null empty string set on a tier
        // overrides the event and the default values.
        val resolvedBgColor = resolvedTier?.backgroundColor
            ?: matchedEvent?.backgroundColor
            ?: defaults.backgroundColor
        // The raw value winning here is converted to a presentation mode enum only when the result
        // is built.
        val resolvedPresentModel = resolvedTier?.presentModel
            ?: matchedEvent?.presentModel
            ?: defaults.presentModel
        val resolvedTaskBtnStyle = resolvedTier?.taskBtnStyle
            ?: matchedEvent?.taskBtnStyle
            ?: defaults.taskBtnStyle
        val resolvedCarouselInterval = resolvedTier?.carouselInterval
            ?: matchedEvent?.carouselInterval
            ?: defaults.carouselInterval

        // MARK: - Media
        val resolvedMediaTypeRaw = resolvedTier?.mediaType
            ?: matchedEvent?.mediaType
            ?: defaults.mediaType
        // The winning list is cleaned of blank entries and capped later, after the merge.
        val resolvedMediaList = resolvedTier?.mediaList
            ?: matchedEvent?.mediaList
            ?: defaults.mediaList

        // MARK: - Texts
        val resolvedTitle = resolvedTier?.title
            ?: matchedEvent?.title
            ?: defaults.title
        // Each colour falls back on its own, so a tier may override a title colour while its text
        // still comes from the event or the defaults.
        val resolvedTitleColor = resolvedTier?.titleColor
            ?: matchedEvent?.titleColor
            ?: defaults.titleColor
        val resolvedSubTitle = resolvedTier?.subTitle
            ?: matchedEvent?.subTitle
            ?: defaults.subTitle
        val resolvedSubTitleColor = resolvedTier?.subTitleColor
            ?: matchedEvent?.subTitleColor
            ?: defaults.subTitleColor
        val resolvedConfirmBtnBgColor = resolvedTier?.confirmBtnBackgroundColor
            ?: matchedEvent?.confirmBtnBackgroundColor
            ?: defaults.confirmBtnBackgroundColor
        val resolvedConfirmBtnTitleColor = resolvedTier?.confirmBtnTitleColor
            ?: matchedEvent?.confirmBtnTitleColor
            ?: defaults.confirmBtnTitleColor

        // MARK: - Billing plans
        val resolvedBillingDescription = resolvedTier?.billingDescription
            ?: matchedEvent?.billingDescription
            ?: defaults.billingDescription
        // The list is checked for emptiness only after resolvedVipDetailTitle, so this title
        // follows the plain null rule.
        val resolvedVipDetailTitle = resolvedTier?.vipDetailTitle
            ?: matchedEvent?.vipDetailTitle
            ?: defaults.vipDetailTitle
        // 「空 plan 清單」視為未指定，繼續向下一優先序回退。
        val resolvedPlanList: List<RepoPurchaseAlertV4Setting.Plan> = resolvedTier?.planList
            ?.takeIf { it.isNotEmpty() }
            ?: matchedEvent?.planList?.takeIf { it.isNotEmpty() }
            ?: defaults.planList

        // Unlike the other fields, this value ignores both the tier and the event.
        val resolvedCustomizedTypeRaw = defaults.customizedType

        // MARK: - Derived fields
        val mediaType = PurchaseAlertV4MediaType.fromValue(resolvedMediaTypeRaw)
        // Blanks are dropped before the cap, so they never take a slot. For example, ["a", "",
        // "b", "c", "d"] becomes ["a", "b", "c"].
        val cleanedMedia = resolvedMediaList
            .filter { it.isNotBlank() }
            .take(MAX_MEDIA_COUNT)

        // layoutType is read from the top-level setting rather than merged. The A/B fields are
        // also copied unmerged from the repository setting.
        return PurchaseAlertV4Setting(
            layoutType = PurchaseAlertV4LayoutType.fromValue(layoutTypeRaw),
            backgroundColor = resolvedBgColor,
            presentMode = PurchaseAlertV4PresentMode.fromValue(resolvedPresentModel),
            taskBtnStyle = resolvedTaskBtnStyle,
            carouselInterval = resolvedCarouselInterval,
            mediaType = mediaType,
            mediaList = cleanedMedia,
            title = resolvedTitle,
            titleColor = resolvedTitleColor,
            subTitle = resolvedSubTitle,
            subTitleColor = resolvedSubTitleColor,
            confirmBtnBackgroundColor = resolvedConfirmBtnBgColor,
            confirmBtnTitleColor = resolvedConfirmBtnTitleColor,
            billingDescription = resolvedBillingDescription,
            vipDetailTitle = resolvedVipDetailTitle,
            planList = resolvedPlanList.map { it.toDomainPlan() },
            customizedType = resolvedCustomizedTypeRaw,

            // Runtime / A/B
            hitCount = hitCount,
            abTestName = repoSetting.abTestName,
            abGroup = repoSetting.abGroup
        )
    }

    /**
     * A field-by-field copy of eight properties that keeps the data-layer plan type out of the
     * domain result.
     */
    private fun RepoPurchaseAlertV4Setting.Plan.toDomainPlan(): PurchaseAlertV4Plan {
        return PurchaseAlertV4Plan(
            image = image,
            selectImage = selectImage,
            confirmBtnTitle = confirmBtnTitle,
            deeplink = deeplink,
            logType = logType,
            androidProductKey = androidProductKey,
            trialDays = trialDays,
            planDays = planDays
        )
    }

    companion object {
        /**
         * Upper bound applied to the cleaned media list in resolveSetting.
         */
        private const val MAX_MEDIA_COUNT = 3
    }
}
