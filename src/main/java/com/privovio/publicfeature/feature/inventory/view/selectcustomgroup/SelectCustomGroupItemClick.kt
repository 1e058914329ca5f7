/*
 * Binds one list index to a click callback, so invoking it reports that index.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

internal class SelectCustomGroupItemClick(
    private val onClickItem: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onClickItem(index)
}
