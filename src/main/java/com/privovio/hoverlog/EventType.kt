/*
 * Closed set of event kinds; EventViewHolder maps every kind to a text label.
 */
package com.privovio.hoverlog

/**
 * 事件類型定義
 *
 * @param EndTimeEvent 結束時間事件
 * @param StartTimeEvent 開始時間事件
 * @param Event 一般事件
 */
sealed class EventType {
    data object EndTimeEvent : EventType()
    data object StartTimeEvent : EventType()
    data object Event: EventType()
}
