/*
 * Sealed inventory event type; its only case, Error, wraps a Throwable.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data

sealed class PocketInventoryEvent {
    data class Error(val throwable: Throwable) : PocketInventoryEvent()
}
