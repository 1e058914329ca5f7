/*
 * Holds two reusable composable lambdas for the stock tag finder. One renders a single
 * QueryResultItem for the first entry of stockTags. The other hosts a StockTagFinder with its own
 * saveable text state and shows a short toast for each tapped tag.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue

import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

/**
 * Shared composable lambdas for the stock tag finder.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$StockTagFinderKt` {
  /**
   * Reads element 0 directly, so stockTags must hold at least one tag or this throws an
   * index-out-of-bounds exception.
   */
  internal val `lambda$-1296213398`: @Composable () -> Unit = { QueryResultItem(tag = stockTags[0]) }

  /**
   * The typed text lives in value and survives recreation through TextFieldValue.Saver, and
   * onValueChange writes each edit back so StockTagFinder always receives the latest text. The
   * click handler shows the tag's name and id, then returns true.
   */
  internal val `lambda$1731010202`: @Composable () -> Unit = {
    val context = LocalContext.current
    var value by rememberSaveable(stateSaver = TextFieldValue.Saver) {
      mutableStateOf(TextFieldValue())
    }
    val onValueChange = { textFieldValue: TextFieldValue ->
      value = textFieldValue
    }
    val tags = remember { stockTags }
    val onTagClick: (ForumStockTag) -> Boolean = { tag ->
      Toast.makeText(context, tag.name + " " + tag.id, Toast.LENGTH_SHORT).show()
      true
    }
    StockTagFinder(value = value, tags = tags, onValueChange = onValueChange, onTagClick = onTagClick)
  }
}
