package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import java.util.Currency

/**
 * Use for create a Meta in app event
 *
 * @param currency amountCurrency
 * @param purchaseAmount amount
 */
internal fun AnalyticsAdapter.logMetaInAppEventTypePurchase(
    currency: String,
    purchaseAmount: String,
) {
    // An unknown currency code logs nothing instead of throwing.
    val extraParameterCurrency = runCatching {
        Currency.getInstance(currency)
    }.getOrNull() ?: return
    // Grouping commas are stripped, e.g. "1,290.50" becomes 1290.50. Unparsable amounts log
    // nothing.
    val valueToSum = purchaseAmount
        .replace(",", "")
        .toBigDecimalOrNull() ?: return
    // With no Meta adapter, nothing is logged.
    getMetaAdapter()?.logPurchase(
        purchaseAmount = valueToSum,
        currency = extraParameterCurrency
    )
}
