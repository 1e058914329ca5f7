/*
 * Wraps the launch of OrderHomeActivity as an ActivityResultContract. The caller passes ExtraData,
 * and createIntent builds the Intent from it. The result type is Unit, so data only flows into the
 * screen.
 */
package com.privovio.publicfeature.order.feature.home

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.model.OrderPage

/**
 * 下單首頁contract
 */
class OrderHomeActivityContract :
    ActivityResultContract<OrderHomeActivityContract.ExtraData, Unit>() {

    /**
     * 需要的資料
     */
    data class ExtraData(
        val brokerage: Brokerage?,
        /**
         * 商品id，資料上下單用
         */
        val commodityId: String? = null,
        val orderPage: OrderPage? = null,
        val from: String? = null,
        val autoOpenSearch: Boolean = false,
    )

    /**
     * Passes each ExtraData field unchanged, matched by name. Brokerage may be null, and the other
     * fields default to null or false.
     */
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return OrderHomeActivity.createIntent(
            context = context,
            brokerage = input.brokerage,
            commodityId = input.commodityId,
            orderPage = input.orderPage,
            from = input.from,
            autoOpenSearch = input.autoOpenSearch
        )
    }

    /**
     * Ignores resultCode and the returned Intent, so the caller always receives Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {

    }

}
