/*
 * Forwards each string call to the delegate's onOpenStockPageList, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenStockPageListReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onOpenStockPageList
