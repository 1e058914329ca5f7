/*
 * Defines five header columns, ordered from buy-side delete through strike price to sell-side
 * delete, each with a title and a layout weight. The weights sum to 348, so strike price takes
 * 100/348 ≈ 28.7% of the width and each other column takes 62/348 ≈ 17.8%.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

enum class PocketFlashOrderOrderFieldHeader(@StringRes private val titleResId: Int, val weight: Float) {

    /**
     * Shares its title resource with DeleteDelegateSell, so both delete columns show the same
     * text.
     */
    DeleteDelegateBuy(
        R.string.order_pocket_order_delete_delegate_with_deal_info,
        62f
    ),

    DelegateBuy(
        R.string.order_pocket_order_delegate_buy,
        62f
    ),

    StrikePrice(
        R.string.order_strike_price,
        100f
    ),

    DelegateSell(
        R.string.order_pocket_order_delegate_sell,
        62f
    ),

    DeleteDelegateSell(
        R.string.order_pocket_order_delete_delegate_with_deal_info,
        62f
    );

    val title: String
        /**
         * Resolves the string only inside a composition, since stringResource is composable.
         */
        @Composable get() = stringResource(id = titleResId)
}
