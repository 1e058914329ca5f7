/*
 * Events the inventory screen emits; Error wraps a raised throwable.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data

sealed class VirtualTradeInventoryEvent {
    data class Error(val throwable: Throwable) : VirtualTradeInventoryEvent()
}
