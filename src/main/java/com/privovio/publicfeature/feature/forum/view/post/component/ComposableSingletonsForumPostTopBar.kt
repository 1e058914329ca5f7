/*
 * Preview lambdas for the forum post top bar. One is a publish text label built as a RowScope
 * content block. The others render ForumPostTopBar with noArticleImageAndContent set to false and
 * then true, with close and publish as no-ops.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId

/**
 * Typed as a RowScope extension so it can be placed inside a Row, and the test tag lets UI tests
 * locate this label.
 */
private val topBarPublishTextButtonPreview: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.public_feature_feature_forum_publish),
        modifier = Modifier.testTagWithResourceId("post_article_textView"),
        fontSize = 18.textDp
    )
}

private val topBarPreview = @Composable {
    ForumPostTopBar(
        noArticleImageAndContent = false,
        closeOnClick = {},
        publishOnClick = {}
    )
}

private val topBarAlternatePreview = @Composable {
    ForumPostTopBar(
        noArticleImageAndContent = true,
        closeOnClick = {},
        publishOnClick = {}
    )
}
