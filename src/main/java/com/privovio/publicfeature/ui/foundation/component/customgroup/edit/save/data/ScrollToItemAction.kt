/*
 * Closed set of scroll requests: none, scroll to the last item, or scroll to the first picked
 * item.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data

sealed class ScrollToItemAction {
    data object None : ScrollToItemAction()
    data object ScrollToLast : ScrollToItemAction()
    data object ScrollToFirstPicked : ScrollToItemAction()
}
