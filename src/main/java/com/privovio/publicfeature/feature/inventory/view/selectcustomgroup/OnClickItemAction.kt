/*
 * Callback with no arguments that passes its stored index to onClickItem each time it is invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

private class OnClickItemAction(
    private val onClickItem: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onClickItem(index)
    }
}
