/*
 * Settings routes; each constant's name doubles as its navigation route.
 */
package com.privovio.publicfeature.order.feature.setting

/**
 * 關於設定頁的導頁
 *
 */
enum class SettingNavPath {
    Setting,
    Invite
}
