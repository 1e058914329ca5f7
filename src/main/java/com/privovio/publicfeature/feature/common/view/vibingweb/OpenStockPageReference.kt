/*
 * Forwards each stock id call to the delegate's onOpenStockPage, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenStockPageReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onOpenStockPage
