/*
 * Holds an entrust listing split into separate buy and sell item lists.
 */
package com.privovio.publicfeature.order.feature.order.entrust.data

data class EntrustContent(
    val buyItems: List<EntrustItem>,
    val sellItems: List<EntrustItem>
)
