/*
 * Two payload-free user events; because the class is sealed, a when over them needs no else
 * branch.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple.data

sealed class InventoryClosePositionsUiAction {
    data object OnCheckClicked: InventoryClosePositionsUiAction()
    data object OnIKnowClicked: InventoryClosePositionsUiAction()
}
