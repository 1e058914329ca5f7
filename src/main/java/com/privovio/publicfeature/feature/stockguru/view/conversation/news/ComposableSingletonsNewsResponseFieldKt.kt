/*
 * Keeps one reusable composable lambda that renders NewsItemView for a fixed NewsContent whose
 * second field is empty, with two empty callbacks and a full-width ColorFF414141 card.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * Modifier order matters here: clip precedes background so the fill follows the shape, whose
 * corners run top-start, top-end, bottom-end, bottom-start as 0, 8, 8, 8 dp, and padding comes
 * last so the 12 dp inset sits inside the filled area.
 */
internal object `ComposableSingletons$NewsResponseFieldKt` {
  // Sample news item with a sharp top-start corner.
  internal val `lambda$783613951`: @Composable () -> Unit = {
    NewsItemView(
      NewsContent(
        "\u4e2d\u92fc\u7d2f\u8a08\u524d\u516b\u6708\u7a05\u524d\u76c8\u991843.1\u5104\u5143 \u5e74\u589e226%",
        "",
      ),
      {},
      {},
      Modifier.fillMaxWidth().clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp)).background(ColorFF414141).padding(horizontal = 12.dp),
    )
  }
}
