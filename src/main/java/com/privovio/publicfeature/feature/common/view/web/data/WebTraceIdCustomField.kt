/*
 * Holds the custom fields that go with a trace id as a Parcelable, so they can travel in Intent
 * extras, and converts them into the use-case layer's CMoneyTraceIdCustomField. TriggerType and
 * WebPurchaseFrom are closed sets of singleton objects. Each case maps one-to-one to the
 * same-named use-case case through exhaustive when expressions, so a new case in either sealed
 * class will not compile until it has a matching branch here. triggerType is optional and stays
 * null through the conversion, while webPurchaseFrom is required.
 */
package com.privovio.publicfeature.feature.common.view.web.data

import android.os.Parcelable
import com.privovio.publicfeature.domain.usecase.web.traceid.data.CMoneyTraceIdCustomField
import kotlinx.parcelize.Parcelize

/**
 * 追蹤 ID 的自訂欄位：購買頁網址帶上 traceId 時一併送出
 *
 * @property from 來源
 * @property type 類型
 * @property triggerType 觸發方式，可為 null
 * @property webPurchaseFrom 購買來源
 */
@Parcelize
data class WebTraceIdCustomField(
    val from: String,
    val type: String,
    val triggerType: TriggerType? = null,
    val webPurchaseFrom: WebPurchaseFrom,
) : Parcelable {

    /**
     * Four trigger cases, a subset of WebPurchaseFrom, which adds NewUserGainVip and Other.
     */
    sealed class TriggerType : Parcelable {
        @Parcelize
        data object NewUserLimited : TriggerType()

        @Parcelize
        data object FreeTrialPage : TriggerType()

        @Parcelize
        data object PurchasePageUpgrade : TriggerType()

        @Parcelize
        data object TrialLimitDialog : TriggerType()
    }

    /**
     * Six purchase sources; Other is a real case with its own mapping, not a fallback for unknown
     * values.
     */
    sealed class WebPurchaseFrom : Parcelable {
        @Parcelize
        data object NewUserLimited : WebPurchaseFrom()

        @Parcelize
        data object FreeTrialPage : WebPurchaseFrom()

        @Parcelize
        data object PurchasePageUpgrade : WebPurchaseFrom()

        @Parcelize
        data object TrialLimitDialog : WebPurchaseFrom()

        @Parcelize
        data object NewUserGainVip : WebPurchaseFrom()

        @Parcelize
        data object Other : WebPurchaseFrom()
    }
}

/**
 * 轉換 UseCase CMoneyTraceIdCustomField
 */
fun WebTraceIdCustomField.toUseCaseCMoneyTraceIdCustomField(): CMoneyTraceIdCustomField {
    // from and type are copied as they are. triggerType uses a safe call, so a null trigger gives
    // a null trigger in the result rather than some default case.
    return CMoneyTraceIdCustomField(
        from = from,
        type = type,
        triggerType = triggerType?.toUseCaseCMoneyTraceIdCustomFieldTriggerType(),
        webPurchaseFrom = webPurchaseFrom.toUseCaseCMoneyTraceIdCustomFieldWebPurchaseFrom()
    )
}

/**
 * 轉換 UseCase TriggerType
 */
fun WebTraceIdCustomField.TriggerType.toUseCaseCMoneyTraceIdCustomFieldTriggerType(): CMoneyTraceIdCustomField.TriggerType {
    // The when has no else branch, so the compiler checks that all four cases are covered; for
    // example, FreeTrialPage becomes CMoneyTraceIdCustomField.TriggerType.FreeTrialPage.
    return when (this) {
        is WebTraceIdCustomField.TriggerType.TrialLimitDialog -> CMoneyTraceIdCustomField.TriggerType.TrialLimitDialog
        is WebTraceIdCustomField.TriggerType.PurchasePageUpgrade -> CMoneyTraceIdCustomField.TriggerType.PurchasePageUpgrade
        is WebTraceIdCustomField.TriggerType.FreeTrialPage -> CMoneyTraceIdCustomField.TriggerType.FreeTrialPage
        is WebTraceIdCustomField.TriggerType.NewUserLimited -> CMoneyTraceIdCustomField.TriggerType.NewUserLimited
    }
}

/**
 * 轉換 UseCase WebPurchaseFrom
 */
fun WebTraceIdCustomField.WebPurchaseFrom.toUseCaseCMoneyTraceIdCustomFieldWebPurchaseFrom(): CMoneyTraceIdCustomField.WebPurchaseFrom {
    // This uses the same exhaustive pattern for all six sources; for example, Other maps to
    // CMoneyTraceIdCustomField.WebPurchaseFrom.Other.
    return when (this) {
        is WebTraceIdCustomField.WebPurchaseFrom.TrialLimitDialog -> CMoneyTraceIdCustomField.WebPurchaseFrom.TrialLimitDialog
        is WebTraceIdCustomField.WebPurchaseFrom.PurchasePageUpgrade -> CMoneyTraceIdCustomField.WebPurchaseFrom.PurchasePageUpgrade
        is WebTraceIdCustomField.WebPurchaseFrom.FreeTrialPage -> CMoneyTraceIdCustomField.WebPurchaseFrom.FreeTrialPage
        is WebTraceIdCustomField.WebPurchaseFrom.NewUserLimited -> CMoneyTraceIdCustomField.WebPurchaseFrom.NewUserLimited
        is WebTraceIdCustomField.WebPurchaseFrom.NewUserGainVip -> CMoneyTraceIdCustomField.WebPurchaseFrom.NewUserGainVip
        is WebTraceIdCustomField.WebPurchaseFrom.Other -> CMoneyTraceIdCustomField.WebPurchaseFrom.Other
    }
}
