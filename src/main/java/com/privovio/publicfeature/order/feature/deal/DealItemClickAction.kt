/*
 * Fixes one DealItem into a no-argument click callback that forwards it to onItemClick.
 */
package com.privovio.publicfeature.order.feature.deal

internal class DealItemClickAction(
    private val onItemClick: (DealItem) -> Unit,
    private val item: DealItem
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
