/*
 * Forwards each collected order parameter straight to the fragment so it can refresh its order
 * buttons.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderParam

/**
 * 处理订单参数收集
 */
class OrderParamCollector(private val fragment: PocketRegularOrderFragment) {
    suspend operator fun invoke(param: OrderParam) {
        fragment.updateOrderButtons(param)
    }
}
