/*
 * Carries one win-streak activity's id, type, optional name, and optional start and end dates,
 * with extra display data nested in ExtraInfo.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoActivityType
import java.util.Calendar

data class RepoWinStreakActivityInfo(
    val id: Int,
    val activityType: RepoActivityType,
    val name: String?,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val extraInfo: ExtraInfo
) {
    /**
     * Its only field, the background image URL, may be null.
     */
    data class ExtraInfo(
        val backgroundImageUrl: String?
    ) {
        companion object {
            const val EXTRA_INFO_BACKGROUND_IMAGE_URL = "background_image"
        }
    }
}
