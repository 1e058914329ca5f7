/*
 * Renders a right-aligned row for a search forum entry. The row shows a follow button and a 10 dp
 * gap only when the entry is not from the user, and always ends with a menu icon. Three previews
 * cover the flag combinations inside the theme.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 追蹤按鈕及下拉更多按鈕
 *
 * @param isFromUser 是否來自使用者
 * @param isFollowing 是否有在追蹤
 * @param modifier
 */
@Composable
fun SearchForumFollowAndDropDownMenu(
    isFromUser: Boolean,
    isFollowing: Boolean,
    modifier: Modifier = Modifier
) {
    // Arrangement.End pins the icon to the right edge at any width the modifier gives.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button and its spacer are skipped together, so no gap is left before the icon;
        // isFollowing is then ignored.
        if (!isFromUser) {
            SearchForumFollowButton(isFollowing = isFollowing)
            Spacer(modifier = Modifier.width(10.dp))
        }
        // With contentDescription null, accessibility services read no label for this icon.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_search_forum_menu),
            contentDescription = null
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchForumFollowAndDropDownMenuDefaultPreview() {
    PublicFeatureTheme {
        SearchForumFollowAndDropDownMenu(
            isFromUser = false,
            isFollowing = false
        )
    }
}

/**
 * Uses isFollowing true to show the button's following state.
 */
@Preview(showBackground = true)
@Composable
private fun SearchForumFollowAndDropDownMenuFollowingPreview() {
    PublicFeatureTheme {
        SearchForumFollowAndDropDownMenu(
            isFromUser = false,
            isFollowing = true
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchForumFollowAndDropDownMenuArticleFromUserPreview() {
    PublicFeatureTheme {
        // With isFromUser true, only the menu icon renders.
        SearchForumFollowAndDropDownMenu(
            isFromUser = true,
            isFollowing = false
        )
    }
}
