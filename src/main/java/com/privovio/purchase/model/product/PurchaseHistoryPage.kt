/*
 * One page of purchase history records, with a nullable token for the next page.
 */
package com.privovio.purchase.model.product

data class PurchaseHistoryPage(
    val records: List<PurchaseHistoryRecord>,
    val nextPageToken: String?
) {

}
