/*
 * Contract that a video list view uses to open a chosen post's detail.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

interface IVideoPostView {
    fun clickToDetail(post: VideoPost)
}
