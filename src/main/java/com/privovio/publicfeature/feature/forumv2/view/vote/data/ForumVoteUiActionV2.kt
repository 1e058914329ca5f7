/*
 * Defines the user actions a vote view can send: clicking one option.
 */
package com.privovio.publicfeature.feature.forumv2.view.vote.data

import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2

sealed class ForumVoteUiActionV2 {
    data class ClickOption(val option: VoteContentV2.Option): ForumVoteUiActionV2()
}
