/*
 * Chooses where the mini player appears: either everywhere, or only on the listed activity
 * classes.
 */
package com.privovio.publicfeature.feature.media.model.manager.setting

import android.app.Activity

sealed class MiniPlayerShowType {
    data object FloatingOnAll : MiniPlayerShowType()
    data class OnlySomeActivities(val activityClassList: List<Class<out Activity>>) : MiniPlayerShowType()
}
