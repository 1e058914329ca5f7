package com.privovio.publicfeature.datacenter.repository.guestentrance.data

/**
 * 遊客進場入口實驗
 *
 * @property abTestName 實驗名稱
 * @property group 實驗組別
 */
data class RepoGuestEntranceExperiment(val abTestName: String, val group: RepoGuestEntranceGroup)
