package com.privovio.publicfeature.feature.forum.view.vote.data

import com.privovio.publicfeature.feature.forum.model.article.VoteContent

/**
 * The action class to communicate between vote view and vote viewmodel.
 */
sealed class ForumVoteUiAction {
    /**
     * Select vote option
     */
    data class ClickOption(val option: VoteContent.Option) : ForumVoteUiAction()
}
