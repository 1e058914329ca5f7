/*
 * Draws a centered footer for the bottom of the member page: an optional tinted horizontal logo
 * above a row with an optional tax-ID text and a version text. The version comes from the caller
 * or, when null, from rememberAppVersionName, which reads the installed package's versionName and
 * keeps it across recompositions. The logo and both texts use the theme's tertiary text-and-icon
 * color and carry resource-id test tags for UI tests.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 公司品牌頁尾，供會員頁底部使用。
 *
 * @param modifier 外部傳入的 [Modifier]
 * @param versionName App 版本名稱；傳入 `null` 時改讀當前 App 的 `versionName`
 * @param isLogoShown 是否顯示公司橫式 Logo
 * @param isTaxIdShown 是否顯示統一編號
 */
@Composable
fun CMoneyFooter(
    modifier: Modifier = Modifier,
    versionName: String? = null,
    isLogoShown: Boolean = true,
    isTaxIdShown: Boolean = true,
) {
    val scheme = LocalExtensionColorScheme.current
    // A caller-supplied string takes priority; the package lookup runs only when versionName is
    // null.
    val appVersionName = versionName ?: rememberAppVersionName()

    // spacedBy(8.dp) puts space only between children, so hiding the logo leaves no empty gap
    // above the row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .testTagWithResourceId("cmoney_footer"),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isLogoShown) {
            // ColorFilter.tint recolors the drawable with the theme color, so the logo follows the
            // active theme.
            Image(
                painter = painterResource(id = R.drawable.public_feature_feature_common_img_cmoney_logo_horizontal),
                contentDescription = stringResource(id = R.string.public_feature_feature_common_cmoney_logo_description),
                modifier = Modifier
                    .height(24.dp)
                    .testTagWithResourceId("cmoney_logo_imageView"),
                colorFilter = ColorFilter.tint(scheme.textAndIconTertiary),
            )
        }

        // Top alignment keeps both texts starting on the same baseline row even if one wraps to
        // more lines.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With the tax ID hidden, the row holds only the version text, which the column still
            // centers.
            if (isTaxIdShown) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_common_company_tax_id),
                    modifier = Modifier.testTagWithResourceId("cmoney_tax_id_textView"),
                    color = scheme.textAndIconTertiary,
                    fontSize = 12.textDp,
                    lineHeight = 1.3.em,
                    textAlign = TextAlign.Center,
                )
            }

            // appVersionName fills the format string; after a failed lookup it is an empty string,
            // so only the surrounding format text shows.
            Text(
                text = stringResource(id = R.string.public_feature_feature_common_version_format, appVersionName),
                modifier = Modifier.testTagWithResourceId("cmoney_version_textView"),
                color = scheme.textAndIconTertiary,
                fontSize = 12.textDp,
                lineHeight = 1.3.em,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun rememberAppVersionName(): String {
    val context = LocalContext.current
    // Keyed on context, so the lookup runs again only when the Context instance changes, not on
    // every recomposition.
    return remember(context) {
        // runCatching catches exceptions such as NameNotFoundException from getPackageInfo;
        // getOrNull and orEmpty turn both a failure and a null versionName into an empty string.
        runCatching {
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName
        }
            .getOrNull()
            .orEmpty()
    }
}

// region Preview
@Preview(showBackground = true)
@Composable
private fun CMoneyFooterPreview() {
    // No versionName is passed, so the preview goes through the package lookup path.
    PublicFeatureTheme(ThemeType.ChipK) {
        CMoneyFooter()
    }
}
// endregion
