/*
 * Draws the forum part of commodity search results: a section title with a more action, then one
 * row for each forum article, drawn according to its kind. SearchCommodityForumArticleItem checks
 * the article's subtype and hands it to the regular, question or vote item composable. It also
 * wraps the click so the caller gets back the same article it passed in. The previews build
 * question and vote samples by copying each field of the empty regular article and adding content
 * for that kind with zero or empty values.
 */
package com.privovio.publicfeature.feature.search.view.component.forum

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.common.SearchCommodityTitle
import com.privovio.publicfeature.feature.search.view.component.forum.composable.SearchForumQuestionArticleItem
import com.privovio.publicfeature.feature.search.view.component.forum.composable.SearchForumRegularArticleItem
import com.privovio.publicfeature.feature.search.view.component.forum.composable.SearchForumVoteArticleItem
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumQuestionContent
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumVoteContent
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.Calendar

/**
 * Takes its text from a string resource and passes modifier and click straight to the shared
 * title; the default onMoreClick does nothing, so the title preview's button has no effect.
 */
@Composable
fun SearchCommodityForumTitle(
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit = {}
) {
    // isNeedMoreBtn is fixed to true, so the more action shows no matter how many articles follow.
    SearchCommodityTitle(
        text = stringResource(R.string.public_feature_feature_search_commodity_forum_title),
        isNeedMoreBtn = true,
        onMoreClick = onMoreClick,
        modifier = modifier
    )
}

/**
 * Each branch gives the child a lambda with no arguments that calls onArticleClick with the
 * article captured here. The child items therefore never see the outer callback's type, and the
 * modifier goes to whichever item is drawn.
 */
@Composable
fun SearchCommodityForumArticleItem(
    article: SearchForumArticle,
    onArticleClick: (SearchForumArticle) -> Unit,
    modifier: Modifier = Modifier
) {
    // The smart cast in each branch lets the matching child receive the narrowed Regular, Question
    // or Vote type.
    when(article){
        is SearchForumArticle.Regular -> SearchForumRegularArticleItem(
            article = article,
            onArticleClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
        is SearchForumArticle.Question -> SearchForumQuestionArticleItem(
            article = article,
            onArticleClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
        is SearchForumArticle.Vote -> SearchForumVoteArticleItem(
            article = article,
            onArticleClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
    }
}

/**
 * These previews build articles from the empty regular article, so they show only default
 * field values.
 */
private val previewQuestion = with(SearchForumArticle.Regular.EMPTY) {
    // Arguments are positional and must follow the Question constructor's order; only the final
    // question content is new, built from zeros, two false flags and an empty list.
    SearchForumArticle.Question(
        articleId, author, createTime, title, content, contentImages, contentYoutubeUrl,
        contentYoutubeId, stockTags, likeCount, commentCount, bookmarkCount, isLiked, isBookmark,
        isFromUser, SearchForumQuestionContent(0, 0, 0, false, false, 0, emptyList())
    )
}

private val previewVote = with(SearchForumArticle.Regular.EMPTY) {
    // Calendar.getInstance() gives the time when this top-level val is first initialized, so the
    // vote preview's date depends on when it is rendered.
    SearchForumArticle.Vote(
        articleId, author, createTime, title, content, contentImages, contentYoutubeUrl,
        contentYoutubeId, stockTags, likeCount, commentCount, bookmarkCount, isLiked, isBookmark,
        isFromUser, SearchForumVoteContent("", emptyList(), 0, Calendar.getInstance())
    )
}

/**
 * Every preview wraps its content in PublicFeatureTheme so the shared title and item composables
 * have theme values to resolve.
 */
@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumTitlePreview(){
    PublicFeatureTheme {
        SearchCommodityForumTitle()
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumArticleItemRegularPreview(){
    // Uses the empty regular article directly, since the regular kind needs no extra content.
    PublicFeatureTheme {
        SearchCommodityForumArticleItem(
            article = SearchForumArticle.Regular.EMPTY,
            onArticleClick = {

            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumArticleItemQuestionPreview(){
    PublicFeatureTheme {
        SearchCommodityForumArticleItem(
            article = previewQuestion,
            onArticleClick = {

            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumArticleItemVotePreview(){
    PublicFeatureTheme {
        SearchCommodityForumArticleItem(
            article = previewVote,
            onArticleClick = {

            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumListPreview(){
    PublicFeatureTheme {
        // Stacks the title above one item of each kind to show the section as it is put together.
        Column {
            SearchCommodityForumTitle()
            SearchCommodityForumArticleItem(
                article = SearchForumArticle.Regular.EMPTY,
                onArticleClick = {

                }
            )
            SearchCommodityForumArticleItem(
                article = previewQuestion,
                onArticleClick = {

                }
            )
            SearchCommodityForumArticleItem(
                article = previewVote,
                onArticleClick = {

                }
            )
        }
    }
}
