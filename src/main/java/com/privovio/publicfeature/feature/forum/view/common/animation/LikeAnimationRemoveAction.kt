/*
 * Deletes a like-animation entry from the shared snapshot map by key; an absent key leaves the map
 * unchanged.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty

/**
 * 依 id 從動畫 map 移除
 */
private class LikeAnimationRemoveAction(
    private val likeAnimationMap: SnapshotStateMap<String, LikeAnimationProperty>
) : (String) -> Unit {

    override fun invoke(id: String) {
        likeAnimationMap.remove(id)
    }
}
