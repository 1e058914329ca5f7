/*
 * Describes a redirect to the purchase detail screen for one plan type. The source defaults to the
 * deeplink label. getIntent wraps the source in an analysis parameter and lets the detail activity
 * build the intent.
 */
package com.privovio.publicfeature.feature.purchase.application.model.redirect

import android.content.Context
import android.content.Intent

import com.privovio.publicfeature.feature.common.model.redirect.IRedirectPage
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter

/**
 * 前往方案購買頁導頁
 *
 * @property type 指定方案
 * @property from 從哪裡過來的，預設就是從'Deeplink'
 */
internal data class InAppPurchaseRedirectPage(
    val type: Plan.Type,
    val from: String = "Deeplink"
): IRedirectPage {
    override fun getIntent(context: Context): Intent {
        // The source label is used here only for the analysis parameter, while the plan type is
        // passed to the intent as it is.
        val analysisEventParameter = PurchaseDetailAnalysisEventParameter(from)
        return PurchaseDetailActivity.createIntent(context, analysisEventParameter, type)
    }
}
