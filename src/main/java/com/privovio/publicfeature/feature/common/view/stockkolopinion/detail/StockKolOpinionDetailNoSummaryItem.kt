/*
 * Shows one centred, full-width line of text from the no_kol_summary string resource, in the
 * theme's disabled text colour at 14sp, 16dp below whatever comes before it. Because it is
 * declared as an extension on LazyItemScope, it can only be called where a LazyItemScope receiver
 * exists, such as inside a lazy list item, and not as a free-standing composable.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun LazyItemScope.StockKolOpinionDetailNoSummaryItem() {
    Text(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        text = stringResource(id = R.string.public_feature_feature_common_no_kol_summary),
        color = LocalExtensionColorScheme.current.textAndIconDisable,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
