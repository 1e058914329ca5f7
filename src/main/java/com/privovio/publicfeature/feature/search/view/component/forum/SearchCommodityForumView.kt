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
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun SearchCommodityForumTitle(
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit = {}
) {
    // hasMore is fixed to true, so the more action shows no matter how many articles follow.
    SearchCommodityTitle(
        title = stringResource(R.string.public_feature_feature_search_commodity_forum_title),
        hasMore = true,
        onMoreClick = onMoreClick,
        modifier = modifier
    )
}

/**
 * Renders one forum search result, choosing the item layout from the article's subtype.
 */
@Composable
fun SearchCommodityForumArticleItem(
    article: SearchForumArticle,
    onArticleClick: (SearchForumArticle) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each branch hands the item its smart-cast type, but the click callback always gets the
    // article exactly as passed in. All three item types receive the caller's modifier unchanged.
    when(article){
        is SearchForumArticle.Regular -> SearchForumRegularArticleItem(
            article = article,
            onContainerClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
        is SearchForumArticle.Question -> SearchForumQuestionArticleItem(
            article = article,
            onContainerClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
        is SearchForumArticle.Vote -> SearchForumVoteArticleItem(
            article = article,
            onContainerClick = {
                onArticleClick(article)
            },
            modifier = modifier
        )
    }
}

/**
 * These previews build articles with their no-argument constructors, so they show only default
 * field values.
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
    PublicFeatureTheme {
        SearchCommodityForumArticleItem(
            article = SearchForumArticle.Regular(),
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
            article = SearchForumArticle.Question(),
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
            article = SearchForumArticle.Vote(),
            onArticleClick = {

            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchCommodityForumListPreview(){
    PublicFeatureTheme {
        // Stacks the title over one item of each kind to preview how the section looks as a list.
        Column {
            SearchCommodityForumTitle()
            SearchCommodityForumArticleItem(
                article = SearchForumArticle.Regular(),
                onArticleClick = {

                }
            )
            SearchCommodityForumArticleItem(
                article = SearchForumArticle.Question(),
                onArticleClick = {

                }
            )
            SearchCommodityForumArticleItem(
                article = SearchForumArticle.Vote(),
                onArticleClick = {

                }
            )
        }
    }
}
