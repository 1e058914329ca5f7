package com.privovio.publicfeature.order.usecase.internal.arena.setting

/**
 * 鬥技比賽狀態為關閉或設定異常
 */
class ArenaCompetitionSettingDisabledException : Exception()
