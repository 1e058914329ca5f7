/*
 * Collects preset composable lambdas that render StockTag, RemovableStockTag, StockTags and
 * RemovableStockTags with fixed sample names and empty click handlers. Two RowScope lambdas supply
 * a trailing slot that draws the filled Image icon. The plain one is passed to StockTag and the
 * Int-taking one to StockTags.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the stock tags.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$StockTagsKt` {
  internal val `lambda$-1220881877`: @Composable () -> Unit = {
    StockTag(name = "台積電", onClick = { })
  }

  internal val `lambda$-1437299662`: @Composable () -> Unit = {
    RemovableStockTag(name = "台積電", onContentClick = { }, onRemoveIconClick = { })
  }

  /**
   * Passes five literal names, four of them long mixed-script strings, and no content slot, so
   * StockTags uses the default its declaration gives for content.
   */
  internal val `lambda$-1701305922`: @Composable () -> Unit = {
    StockTags(
      tags = listOf(
        "台積電asdasdasdsadas",
        "元大台asdasdasdsad灣50",
        "國泰asdasdasdasdas金",
        "聯asdasdasda發科",
        "玉山金"
      ),
      onClick = { },
    )
  }

  /**
   * Refers to a lambda declared later in the object. That is fine because the reference is read
   * only when this body runs, after the object has finished initializing.
   */
  internal val `lambda$511401749`: @Composable () -> Unit = {
    StockTag(name = "台積電", content = `lambda$1083064693`, onClick = { })
  }

  /**
   * The Int argument is ignored, so every tag drawn through this slot gets the same icon whatever
   * value StockTags passes.
   */
  internal val `lambda$-977795553`: @Composable RowScope.(Int) -> Unit = {
    Image(imageVector = Icons.Filled.Image, contentDescription = "Trend")
  }

  internal val `lambda$1083064693`: @Composable RowScope.() -> Unit = {
    Image(imageVector = Icons.Filled.Image, contentDescription = "Trend")
  }

  internal val `lambda$1517720933`: @Composable () -> Unit = {
    RemovableStockTags(
      tags = stockTags,
      onContentClick = { },
      onRemoveIconClick = { }
    )
  }

  /**
   * Uses the same five-name shape as the earlier list but with three short names, and pairs it
   * with the Int-taking icon slot.
   */
  internal val `lambda$1797922530`: @Composable () -> Unit = {
    StockTags(
      tags = listOf(
        "台積電asdasdasdsadas",
        "元大台asdasdasdsad灣50",
        "國泰金",
        "聯發科",
        "玉山金"
      ),
      content = `lambda$-977795553`,
      onClick = { },
    )
  }
}
