/*
 * Renders an example's main field as a centered column with a title line and, below it, an
 * optional content line, both styled from the theme's extension colors. The column adds 24dp of
 * horizontal padding and 12dp between children, and the title adds 4dp below itself, so the title
 * and content sit 16dp apart.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryEditByImageExampleMainField(
    mainFieldData: InventoryEditByImageUploadImageExample.MainFieldData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = mainFieldData.title
        val content = mainFieldData.content
        // The copied text style sets line height to Unspecified so the font's own line height
        // applies instead of the theme's. It also keeps Android font padding on, which matches the
        // content text below.
        Text(
            text = title,
            modifier = Modifier.padding(
                bottom = 4.dp
            ),
            color = LocalExtensionColorScheme.current.textAndIconTheme1,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )

        // The content line is optional and only shown when present
        if (!content.isNullOrEmpty()) {
            // TextAlign.Center centers each wrapped line of long content. The column's
            // CenterHorizontally only centers the text block as a whole.
            Text(
                text = content,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                style = LocalTextStyle.current.copy(
                    lineHeight = TextUnit.Unspecified,
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
            )
        }
    }
}

@Composable
@Preview(
    showBackground = true,
    backgroundColor = 0xFFF6F7FB,
)
private fun InventoryEditByImageExampleMainFieldPreview() {
    PublicFeatureTheme {

    }
}
