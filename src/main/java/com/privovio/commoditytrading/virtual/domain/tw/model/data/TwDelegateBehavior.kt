package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 委託單行為
 */
sealed class TwDelegateBehavior {

    /**
     * 新建委託單
     */
    object Create: TwDelegateBehavior()

    /**
     * 刪除委託單
     */
    object Delete: TwDelegateBehavior()

    /**
     * 修改委託單
     */
    object Change: TwDelegateBehavior()
}
