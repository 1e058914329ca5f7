/*
 * Defines the one-off events that the arena setting screen model emits.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting.data

sealed class ArenaSettingEvent {
    data class RedirectCrm(val url: String): ArenaSettingEvent()
}
