/*
 * Builds a short-lived banner for an order update and lays it over the activity's content root.
 * showOrderUpdateOverlay first awaits createOrderUpdateView, which suspends to resolve the
 * commodity name and then inflates and fills the layout. That layout shows a status icon, an
 * action text, the trade type, the name, the volume and unit, and the price, or the failure reason
 * in their place. The caller then attaches the view, requests insets, and starts one animation
 * that keeps the banner opaque, fades it out and removes it. Tapping the banner inside
 * OrderHomeActivity opens the delegate or deal page for create and trade updates.
 */
package com.privovio.publicfeature.order.observer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketLayoutOrderUpdateBinding
import com.privovio.publicfeature.order.ext.getTradeTypeName
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.model.OrderPage
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.getColor
import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * Count of trailing characters cut from the volume string for board-lot units, so "5000" becomes
 * "5" and is shown with the board-lot unit text.
 */
private const val BOARD_LOT_TRAILING_ZERO_COUNT = 3
/**
 * The banner stays fully opaque for this delay and then fades over ANIMATE_DURATION_IN_MILLS, so
 * it is on screen for about 4000 ms in all.
 */
private const val ANIMATE_START_DELAY_IN_MILLS = 2000L
private const val ANIMATE_DURATION_IN_MILLS = 2000L

/**
 * 在畫面上方顯示委託更新的提示，延遲後淡出並移除。
 */
suspend fun showOrderUpdateOverlay(
    activity: Activity,
    orderUpdate: OrderUpdate,
    commodityPropertyUseCase: CommodityPropertyUseCase,
    targetBrokerage: Brokerage = Brokerage.Pocket
) {
    // Suspends until the commodity lookup finishes, so nothing is attached to the screen before
    // the view is fully filled.
    val view = createOrderUpdateView(
        activity = activity,
        orderUpdate = orderUpdate,
        commodityPropertyUseCase = commodityPropertyUseCase,
        targetBrokerage = targetBrokerage
    )
    // The view is added as the last child of the content frame, so it draws after the existing
    // content without changing that content's layout.
    val contentRoot = activity.findViewById<ViewGroup>(android.R.id.content)
    contentRoot.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    // Asked for after attaching, so the listener installed in createOrderUpdateView receives the
    // window's current insets.
    view.requestApplyInsets()
    // This animation owns the banner's whole lifetime, and the function returns as soon as start()
    // is called without waiting for it to end.
    view.animate()
        .withStartAction {
            // Runs when the fade actually begins after the delay and forces full opacity as the
            // starting point.
            view.alpha = 1F
        }
        .withEndAction {
            // Each call adds exactly one view and removes it here, so calls made close together
            // leave several banners on screen at once.
            contentRoot.removeView(view)
        }
        .alpha(0F)
        .setInterpolator(DecelerateInterpolator())
        .setDuration(ANIMATE_DURATION_IN_MILLS)
        .setStartDelay(ANIMATE_START_DELAY_IN_MILLS)
        .start()
}

/**
 * Returns the inflated root, filled with data but not attached to any parent.
 */
private suspend fun createOrderUpdateView(
    activity: Activity,
    orderUpdate: OrderUpdate,
    commodityPropertyUseCase: CommodityPropertyUseCase,
    targetBrokerage: Brokerage
): View {
    // The default and the failure branch both fall back to the raw commodity id, so a failed
    // lookup still shows the id instead of a blank name.
    val commodityName = commodityPropertyUseCase.mapOrDefault(
        commodityId = orderUpdate.commodityId,
        default = orderUpdate.commodityId
    ).fold(
        onSuccess = CommodityProperty::name,
        onFailure = { orderUpdate.commodityId }
    )
    // Inflated with no parent, so its layout params come from the addView call in
    // showOrderUpdateOverlay.
    PocketLayoutOrderUpdateBinding.inflate(
        LayoutInflater.from(activity),
        null,
        false
    ).run {
        root.setOnApplyWindowInsetsListenerCompat()
        root.setOnClickListener {
            // In any other host activity the tap does nothing.
            if (activity !is OrderHomeActivity) return@setOnClickListener
            // Create results, whether success or failure, open the Delegate home page, and a trade
            // success opens the Deal page. Every other update type ignores the tap.
            when (orderUpdate) {
                is OrderUpdate.CreateFailure,
                is OrderUpdate.CreateSuccess -> {
                    // The intent carries the target brokerage and the update's commodity, so the
                    // page opens on that same commodity.
                    val intent = OrderHomeActivity.createIntent(
                        context = activity,
                        brokerage = targetBrokerage,
                        commodityId = orderUpdate.commodityId,
                        orderPage = OrderPage.Home(
                            homePage = HomePage.Delegate
                        )
                    )
                    activity.startActivity(intent)
                }
                is OrderUpdate.TradeSuccess -> {
                    val intent = OrderHomeActivity.createIntent(
                        context = activity,
                        brokerage = targetBrokerage,
                        commodityId = orderUpdate.commodityId,
                        orderPage = OrderPage.Home(
                            homePage = HomePage.Deal
                        )
                    )
                    activity.startActivity(intent)
                }
                is OrderUpdate.ChangePriceFailure,
                is OrderUpdate.ChangePriceSuccess,
                is OrderUpdate.ChangeVolumeFailure,
                is OrderUpdate.ChangeVolumeSuccess,
                is OrderUpdate.DeleteFailure,
                is OrderUpdate.DeleteSuccess,
                is OrderUpdate.UnknownFailure,
                is OrderUpdate.UnknownSuccess -> Unit
            }
        }
        // Create, unknown and trade successes get a buy or sell icon, and an Unknown trade type
        // uses the buy icon. Change and delete successes share one icon, and every failure shares
        // the fail icon.
        orderStatusImageView.setImageResource(
            when (orderUpdate) {
                is OrderUpdate.CreateSuccess,
                is OrderUpdate.UnknownSuccess,
                is OrderUpdate.TradeSuccess -> {
                    when (orderUpdate.tradeType) {
                        TradeType.Buy,
                        TradeType.Unknown -> {
                            R.drawable.pocket_ic_order_success_buy
                        }
                        TradeType.Sell -> {
                            R.drawable.pocket_ic_order_success_sell
                        }
                    }
                }
                is OrderUpdate.ChangeVolumeSuccess,
                is OrderUpdate.ChangePriceSuccess,
                is OrderUpdate.DeleteSuccess -> {
                    R.drawable.pocket_ic_order_success_change
                }
                is OrderUpdate.ChangeVolumeFailure,
                is OrderUpdate.ChangePriceFailure,
                is OrderUpdate.DeleteFailure,
                is OrderUpdate.UnknownFailure,
                is OrderUpdate.CreateFailure -> {
                    R.drawable.pocket_ic_order_fail
                }
            }
        )
        // Each branch fills the success or failure template with a label for the action. The two
        // Unknown variants fill it with an empty label.
        updateTypeTextView.text = when (orderUpdate) {
            is OrderUpdate.CreateSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    activity.getString(R.string.order_delegate)
                )
            }
            is OrderUpdate.ChangeVolumeSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    activity.getString(R.string.pocket_change_volume)
                )
            }
            is OrderUpdate.ChangePriceSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    activity.getString(R.string.pocket_change_price)
                )
            }
            is OrderUpdate.DeleteSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    activity.getString(R.string.order_delete_delegate)
                )
            }
            is OrderUpdate.UnknownSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    ""
                )
            }
            is OrderUpdate.TradeSuccess -> {
                activity.getString(
                    R.string.pocket_order_success,
                    activity.getString(R.string.pocket_trade_success)
                )
            }
            is OrderUpdate.CreateFailure -> {
                activity.getString(
                    R.string.pocket_order_failure,
                    activity.getString(R.string.order_delegate)
                )
            }
            is OrderUpdate.ChangeVolumeFailure -> {
                activity.getString(
                    R.string.pocket_order_failure,
                    activity.getString(R.string.pocket_change_volume)
                )
            }
            is OrderUpdate.ChangePriceFailure -> {
                activity.getString(
                    R.string.pocket_order_failure,
                    activity.getString(R.string.pocket_change_price)
                )
            }
            is OrderUpdate.DeleteFailure -> {
                activity.getString(
                    R.string.pocket_order_failure,
                    activity.getString(R.string.order_delete_delegate)
                )
            }
            is OrderUpdate.UnknownFailure -> {
                activity.getString(
                    R.string.pocket_order_failure,
                    ""
                )
            }
        }
        // The label is built from market hours, unit, transaction type and trade type, and its
        // colour comes from the trade type alone.
        tradeTypeTextView.text = getTradeTypeName(
            activity,
            orderUpdate.marketHours,
            orderUpdate.transactionUnit,
            orderUpdate.transactionType,
            orderUpdate.tradeType
        )
        tradeTypeTextView.setTextColor(orderUpdate.tradeType.getColor(activity))
        commodityNameTextView.text = commodityName
        // An Unknown unit is treated as a board lot, both here and in the volume trimming below.
        val unitStringResId = when (orderUpdate.transactionUnit) {
            TransactionUnit.BoardLot,
            TransactionUnit.Unknown -> {
                R.string.pocket_unit_board_lot_1000
            }
            TransactionUnit.OddLot -> {
                R.string.pocket_unit_board_lot_1
            }
        }
        val volume = when (orderUpdate.transactionUnit) {
            TransactionUnit.BoardLot,
            TransactionUnit.Unknown -> {
                // dropLast works on the string, so "3000" becomes "3", and a volume shorter than
                // three characters becomes an empty string rather than throwing.
                orderUpdate.volume.dropLast(BOARD_LOT_TRAILING_ZERO_COUNT)
            }
            TransactionUnit.OddLot -> {
                orderUpdate.volume
            }
        }
        // The template receives the trimmed volume and the unit label chosen above.
        slashVolumeTextView.text = activity.getString(
            R.string.pocket_order_update_slash_volume_placeholder,
            volume,
            activity.getString(unitStringResId)
        )
        // The price string is inserted into the template exactly as the update holds it.
        orderPriceTextView.text = activity.getString(R.string.pocket_input_with_price, orderUpdate.price)

        // Only CreateFailure supplies a reason, so every other update, including the other
        // failures, gets an empty message.
        val errorMessage = (orderUpdate as? OrderUpdate.CreateFailure)?.reason ?: ""
        errorMessageTextView.text = errorMessage
        // Exactly one of the two areas is visible: a non-empty reason hides the stock info, while
        // an empty one, even on a CreateFailure, shows the stock info.
        errorMessageTextView.isVisible = errorMessage.isNotEmpty()
        stockInfoConstraintLayout.isVisible = errorMessage.isEmpty()
        return root
    }
}
