/*
 * Maps each PocketAccountingEvent to a UI action: the entry events open the commodity trading web
 * view activity on a given page, NeedCertification starts the certification flow, and Error shows
 * a short toast. Both launchers belong to the caller, which also handles the certification result.
 * The web view launcher's result type is Unit, so nothing comes back from those pages.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingEvent
import com.privovio.publicfeature.order.feature.certification.CertificationResult

/**
 * 處理 [PocketAccountingEvent] 事件。
 */
internal fun handlePocketAccountingEvent(
    event: PocketAccountingEvent,
    commodityTradingWebViewActivityLauncher: ManagedActivityResultLauncher<CommodityTradingPocketTwWebViewActivityContract.ExtraData, Unit>,
    context: Context,
    certificationLauncher: ManagedActivityResultLauncher<Unit, CertificationResult>,
) {
    when (event) {
        PocketAccountingEvent.EnterStockDraw -> {
            // Each entry branch differs only in the UrlType passed to ExtraData; for example,
            // EnterStockDraw opens the StockDraw page.
            val pageType =
                CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.StockDraw
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    pageType
                )
            )
        }

        is PocketAccountingEvent.Error -> {
            // The toast always shows the certification-failure text, and nothing carried by the
            // Error event itself is displayed.
            Toast.makeText(
                context,
                context.getString(R.string.pocket_get_certification_failure),
                Toast.LENGTH_SHORT
            ).show()
        }

        PocketAccountingEvent.NeedCertification -> {
            // The input is Unit; the CertificationResult arrives through the callback that the
            // caller registered with this launcher.
            certificationLauncher.launch(Unit)
        }

        PocketAccountingEvent.EnterStockSave -> {
            // EnterStockSave opens the RegularInvestmentPlan page, not a page named after the
            // event.
            val pageType =
                CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.RegularInvestmentPlan
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    pageType
                )
            )
        }

        PocketAccountingEvent.EnterWallet -> {
            val pageType =
                CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.Wallet
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    pageType
                )
            )
        }

        PocketAccountingEvent.EnterCoupon -> {
            val pageType =
                CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.Coupon
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    pageType
                )
            )
        }
    }
}
