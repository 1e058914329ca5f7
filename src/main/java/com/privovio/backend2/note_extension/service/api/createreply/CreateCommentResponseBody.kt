/*
 * Gson fills commentIndex from the create response, leaving it null when absent.
 */
package com.privovio.backend2.note_extension.service.api.createreply

import com.google.gson.annotations.SerializedName

data class CreateCommentResponseBody(
    @SerializedName("commentIndex")
    val commentIndex: Long?
)
