/*
 * Callback through which a reply view reports a like tap.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.variable.postdetail.Reply

interface IReplyView {

    fun clickLikeReply(reply : Reply)
}
