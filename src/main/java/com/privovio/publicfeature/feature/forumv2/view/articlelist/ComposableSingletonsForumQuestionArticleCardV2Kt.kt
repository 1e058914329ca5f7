/*
 * Holds two composable lambdas that render the question article card from previewQuestionArticleV2
 * with no-op onEvent and onUpdate callbacks; the second lambda copies the article and swaps in a
 * filled question content.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.QuestionContentV2

/**
 * The content variant keeps every other field of the preview article and replaces only question,
 * setting commentCount 10, voteCount 25 and an empty answerList.
 */
internal object ComposableSingletonsForumQuestionArticleCardV2Kt {

    //Preview Question Article
    val QuestionArticleCardPreview: @Composable() () -> Unit = {
        ForumQuestionArticleCardV2(
            article = previewQuestionArticleV2,
            onEvent = {},
            onUpdate = {}
        )
    }

    //Preview Question Article with content
    val QuestionArticleCardWithContentPreview: @Composable() () -> Unit = {
        ForumQuestionArticleCardV2(
            article = previewQuestionArticleV2.copy(
                question = QuestionContentV2(
                    commentCount = 10,
                    openIntervalDay = 50,
                    deadLine = 123,
                    allowSelectMultiple = false,
                    hideParticipatorIdentity = true,
                    voteCount = 25,
                    answerList = listOf()
                )
            ),
            onEvent = {},
            onUpdate = {}
        )
    }
}
