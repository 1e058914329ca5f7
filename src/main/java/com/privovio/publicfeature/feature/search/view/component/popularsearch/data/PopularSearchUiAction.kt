/*
 * User actions from the popular search list; the only one is a click that carries its item.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

sealed class PopularSearchUiAction {
    data class ClickItem(val item: PopularSearchItem) : PopularSearchUiAction()
}
