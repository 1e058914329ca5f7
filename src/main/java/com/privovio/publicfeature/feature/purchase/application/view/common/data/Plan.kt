package com.privovio.publicfeature.feature.purchase.application.view.common.data

import android.os.Parcelable
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import kotlinx.parcelize.Parcelize

/**
 * Plan Model
 *
 * @property type Product type
 * @property selectedImage selected product image
 * @property defaultImage default product image
 * @property androidProductKey Product key
 * @property averagePrice average price
 * @property price Price
 * @property currency Currency
 * @property destination Purchase the payment method of this product
 */
data class Plan(
    val type: Type?,
    val selectedImage: String?,
    val defaultImage : String?,
    val androidProductKey: String?,
    val averagePrice: Long?,
    val price: String?,
    val currency: String?,
    val destination: GetPurchaseSettingUseCase.Response.PurchaseDestination
) {
    /**
     * Parcelable so a Type can be passed in an Intent to PurchaseDetailActivity. Adding a subtype
     * breaks the exhaustive when blocks in PlanKt until they handle it.
     */
    sealed class Type : Parcelable {
        @Parcelize
        data object OneMonth : Type()
        @Parcelize
        data object TwoMonth : Type()
        @Parcelize
        data object ThreeMonth : Type()
        @Parcelize
        data object FourMonth : Type()
        @Parcelize
        data object HalfYear : Type()
        @Parcelize
        data object Year : Type()
    }

    internal companion object {
        /**
         * Every nullable field is null. destination cannot be null, so it is set to PlayStore.
         */
        val EMPTY = Plan(
            type = null,
            selectedImage = null,
            defaultImage = null,
            androidProductKey = null,
            averagePrice = null,
            price = null,
            currency = null,
            destination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
        )
    }
}

/**
 * The when has no else branch, so every Type must map to a display label.
 */
internal fun Plan.Type.getString(): String {
    return when (this) {
        Plan.Type.FourMonth -> "四個月方案"
        Plan.Type.HalfYear -> "半年方案"
        Plan.Type.OneMonth -> "月方案"
        Plan.Type.ThreeMonth -> "三個月方案"
        Plan.Type.TwoMonth -> "兩個月方案"
        Plan.Type.Year -> "年方案"
    }
}

/**
 * For plan tracking event name
 */
internal fun Plan.Type.mapToEvent(): String? {
    // Returns null for FourMonth and TwoMonth, which have no tracking event name, so callers must
    // handle null.
    return when (this) {
        Plan.Type.OneMonth -> "Month"
        Plan.Type.HalfYear -> "Semiannual"
        Plan.Type.Year -> "Year"
        Plan.Type.ThreeMonth -> "Season"
        Plan.Type.FourMonth -> null
        Plan.Type.TwoMonth -> null
    }
}
