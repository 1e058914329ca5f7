package com.privovio.backend2.forumocean.service.api.comment.update

import com.google.gson.annotations.SerializedName

/**
 * 修改留言: the fields set are changed.
 */
class UpdateCommentHelper {
    @SerializedName("text")
    var text: String? = null
}
