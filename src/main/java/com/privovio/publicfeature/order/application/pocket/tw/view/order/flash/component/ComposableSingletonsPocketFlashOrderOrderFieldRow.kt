/*
 * Seven composable lambdas each build one PocketFlashOrderItem and render it through
 * PocketFlashOrderOrderFieldRow with a no-op click handler. Together they step through the price
 * types from LimitUp at 947 down to LimitDown at 931. They also vary whether bid, ask, owned buy
 * and owned sell are present, null, empty or zero, and they end with a row whose fields are all
 * null.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem

object `ComposableSingletons$PocketFlashOrderOrderFieldRowKt` {
    /**
     * LimitUp row with only a bid count of 20 and no owned orders on either side.
     */
    internal val `lambda$_946409299`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "947".toBigDecimal(),
                isReferencePrice = false,
                type = PocketFlashOrderItem.PriceType.LimitUp
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = 20, ask = null),
            ownedBuy = null,
            ownedSell = null
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * Both sides are owned at once: ownedBuy exists but has no items and null quantities, while
     * ownedSell has quantity 3 against an originalQuantity of 1.
     */
    internal val `lambda$_1495020833`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "943".toBigDecimal(),
                isReferencePrice = false,
                type = PocketFlashOrderItem.PriceType.Up
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = 11, ask = null),
            ownedBuy = PocketFlashOrderItem.DelegateInfo(emptyList(), quantity = null, originalQuantity = null),
            ownedSell = PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(3), quantity = 3, originalQuantity = 1)
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * The only row here flagged as a reference price; ownedSell has an empty item list and
     * quantity 0 against an originalQuantity of 1.
     */
    internal val `lambda$1645406333`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "942".toBigDecimal(),
                isReferencePrice = true,
                type = PocketFlashOrderItem.PriceType.Up
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = 11, ask = null),
            ownedBuy = null,
            ownedSell = PocketFlashOrderItem.DelegateInfo(emptyList(), quantity = 0, originalQuantity = 1),
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * Unchanged row where bid is 0 rather than null and ask is 2, with an owned buy of quantity 1
     * from an originalQuantity of 0.
     */
    internal val `lambda$253036955`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "941".toBigDecimal(),
                isReferencePrice = false,
                type = PocketFlashOrderItem.PriceType.Unchanged
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = 0, ask = 2),
            ownedBuy = PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(), quantity = 1, originalQuantity = 0),
            ownedSell = null
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * Down row with only an ask count of 8 and an owned buy of quantity 2 from an originalQuantity
     * of 1.
     */
    internal val `lambda$1326133880`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "940".toBigDecimal(),
                isReferencePrice = false,
                type = PocketFlashOrderItem.PriceType.Down
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = null, ask = 8),
            ownedBuy = PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(2), quantity = 2, originalQuantity = 1),
            ownedSell = null
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * LimitDown row with only an ask count of 2 and no owned orders.
     */
    internal val `lambda$260840646`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = "931".toBigDecimal(),
                isReferencePrice = false,
                type = PocketFlashOrderItem.PriceType.LimitDown
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(bid = null, ask = 2),
            ownedBuy = null,
            ownedSell = null
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }

    /**
     * Every field is null, including priceInfo, so the row is rendered with no price, order book
     * or owned data at all.
     */
    internal val `lambda$500126198`: @Composable () -> Unit = {
        val defaultProps = PocketFlashOrderItem(
            priceInfo = null,
            orderBookInfo = null,
            ownedBuy = null,
            ownedSell = null
        )
        PocketFlashOrderOrderFieldRow(dataRow = defaultProps, onOrderFieldClick = {})
    }
}
