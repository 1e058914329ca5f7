/*
 * Keeps two composable lambdas as fixed values on a single object, so the same lambda instances
 * are reused at each use instead of being created again. The first renders the done-button label
 * as white, medium-weight text at size 16 with a 1.2em line height inside a row scope. The second
 * renders CustomGroupPopularStockView in its loaded state with three sample items, a one-element
 * list holding the first item's code, and two empty callbacks, inside a full-width dark
 * background.
 */
package com.privovio.publicfeature.feature.customgroup.view.popularstock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.colorFF252525
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

/**
 * Because the object is internal, these lambdas are visible only within this module, and as vals
 * they are built once, when the object is first accessed.
 */
internal object ComposableSingletonsCustomGroupPopularStockViewKt {
    // Label of the "done" text button
    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_custom_group_popular_stocks_done),
            color = colorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    // Preview content with sample stocks
    val popularStockViewPreview: @Composable () -> Unit = {
        CustomGroupPopularStockView(
            WorkingState.Loaded,
            listOf(
                CustomGroupPopularStockItem(1, "\u53f0\u7a4d\u96fb", "2330", 600.0, 10.0, 1.69),
                CustomGroupPopularStockItem(2, "\u9d3b\u6d77", "2317", 100.0, -2.0, -1.96),
                CustomGroupPopularStockItem(3, "\u53f0\u5851\u5316", "6505", 50.0, 0.0, 0.0)
            ),
            listOf("2330"),
            {},
            {},
            Modifier
                .fillMaxWidth()
                .background(colorFF252525)
        )
    }
}
