/*
 * One top-level composable lambda shows ArticleWebTagRow with five fixed stock tags and a tag
 * click that does nothing.
 */
package com.privovio.publicfeature.feature.common.view.web.article

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.web.data.WebTag

@Suppress("ktlint:standard:property-naming")
val articleWebTagRowExample: @Composable () -> Unit = @Composable {
        ArticleWebTagRow(
            listOf(
                WebTag("2330", "台積電"),
                WebTag("2472", "立隆電"),
                WebTag("2327", "國巨"),
                WebTag("2006", "東鋼"),
                WebTag("2015", "豐興")
            ),
            onTagClick = {},
        )
    
}
