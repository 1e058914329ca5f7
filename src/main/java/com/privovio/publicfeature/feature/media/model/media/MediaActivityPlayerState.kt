/*
 * Two states that say whether the player view is shown or hidden.
 */
package com.privovio.publicfeature.feature.media.model.media

enum class MediaActivityPlayerState {
    SHOW, // Player显示
    HIDE // Player隐藏
}
