package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * PurchaseDetailAnalysisEventParameter
 * @param from 從哪邊進入購買頁面來取得 eventName
 */
@Stable
@Parcelize
data class PurchaseDetailAnalysisEventParameter(
    val from: String
) : Parcelable
