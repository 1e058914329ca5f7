package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value downstream only when it is `true`.
 *
 */
class InitialItemFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be Boolean at runtime; any other value throws ClassCastException here.
        val isCurrentEnable = value as Boolean
        if (isCurrentEnable) {
            downstream.emit(value)
        }
    }

}
