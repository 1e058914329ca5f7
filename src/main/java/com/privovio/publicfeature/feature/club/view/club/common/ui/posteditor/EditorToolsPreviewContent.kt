/*
 * Builds a preview row of the post editor's tool widgets: a button, a selector and a hyperlink,
 * separated by fixed spacers. The button and selector report taps through short Toasts. The
 * hyperlink passes its link to the UriHandler given to the constructor, so how links open depends
 * on whoever supplies that handler.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R

internal class EditorToolsPreviewContent(
    private val urlHandler: UriHandler
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The context is read once per composition inside the row's scope and captured by the
            // button and selector callbacks, which need it later to show their Toasts outside
            // composition.
            val context = LocalContext.current

            //按鈕
            EditorButton(
                iconRes = R.drawable.public_feature_feature_club_ic_water_wall_stock_star,
                text = "按鈕",
                contentDescription = "按鈕",
                onClick = {
                    Toast.makeText(context, "被按了", Toast.LENGTH_SHORT).show()
                }
            )

            // Fixed 8 dp gaps keep the three widgets apart, since the row uses Start arrangement
            // with no spacing of its own.
            Box(modifier = Modifier.size(8.dp))

            //選擇器
            EditorSelector(
                iconRes = R.drawable.public_feature_feature_club_ic_water_wall_stock_star,
                text = "選擇器",
                contentDescription = "選擇器",
                onClick = { isSelected ->
                    val message = if (isSelected) "當選" else "落選"
                    Toast.makeText(context, message + "惹", Toast.LENGTH_SHORT).show()
                }
            )

            Box(modifier = Modifier.size(8.dp))

            //超連結
            Hyperlink(
                displayText = "超連結",
                linkText = "https://tw.yahoo.com/",
                onLinkClick = { link ->
                    urlHandler.openUri(link)
                }
            )
        }
    }
}
