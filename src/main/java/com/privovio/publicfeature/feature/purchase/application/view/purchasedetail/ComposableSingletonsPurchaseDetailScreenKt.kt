/*
 * Keeps composable content lambdas for the purchase detail screen as vals on one object, so each
 * is built once on first access and every caller shares that same instance. The lambdas take no
 * inputs, so the text, icons and layout they draw are fixed. Colors are read from
 * LocalExtensionColorScheme each time a lambda runs, not when it is stored, so they follow
 * whichever theme is active.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Shared composable lambdas of the purchase detail screen that capture nothing.
internal object ComposableSingletonsPurchaseDetailScreenKt {
    /**
     * Back icon tinted with the primary text-and-icon color of the current extension scheme.
     */
    val lambda1240655569: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.privovio.publicfeature.ui.foundation.R.drawable.public_feature_ui_ic_back),
            contentDescription = "",
            tint = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * The RowScope receiver means this heading can only fill slots that lay out their content in a
     * row. At 18sp it is larger than the 14sp terms label.
     */
    val lambda969675214: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_plan_purchase),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500
        )
    }

    /**
     * Tertiary color and 14sp keep this label visually below the 18sp plan heading.
     */
    val lambda_399870228: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_terms_of_service),
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            color = LocalExtensionColorScheme.current.textAndIconTertiary
        )
    }

    /**
     * Wraps PolicyView in a no-argument lambda so it can fill a plain () -> Unit content slot.
     */
    val lambda993396226: @Composable () -> Unit = {
        PolicyView(
            onTosClicked = {

            }
        )
    }

    /**
     * The four image addresses are fixed, so the carousel shows the same images wherever this
     * lambda is used. listOf runs on every invocation and builds a new list each time.
     */
    val lambda1080688093: @Composable () -> Unit = {
        CarouseListView(
            imgs = listOf(
                "https://i.imgur.com/I6GOlN8.png",
                "https://i.imgur.com/HFSMpUj.png",
                "https://i.imgur.com/u0iJzKh.png",
                "https://i.imgur.com/XOj0kMV.png"
            )
        )
    }

    /**
     * The 16dp vertical padding applies above and below the line, giving 32dp of space in total.
     */
    val lambda_247323158: @Composable () -> Unit = {
        Divider(modifier = Modifier.padding(vertical = 16.dp), color = LocalExtensionColorScheme.current.iconDividerStroke)
    }

    val lambda_1053176235: @Composable RowScope.() -> Unit = {
    }

    val lambda_1170813004: @Composable RowScope.() -> Unit = {
    }

    val lambda_1143446231: @Composable () -> Unit = {
    }

    val lambda_1550691991: @Composable RowScope.() -> Unit = {

    }

    val lambda_1833344130: @Composable () -> Unit = {

    }
}
