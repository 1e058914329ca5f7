/*
 * Drives StockTagFinder with live state. Typed text lives in a saveable TextFieldValue that
 * onValueChange overwrites. The tag list is built once. Clicking a tag shows a short toast with
 * its name and id.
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

internal val stockTagFinderStatefulPreview = @Composable {
    val context = LocalContext.current
    // TextFieldValue.Saver lets rememberSaveable store this type, so text and selection survive
    // configuration changes.
    var state by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // Because of remember, the list is not rebuilt on every keystroke.
    val allStockTags = remember {
        getStockTags()
    }
    StockTagFinder(
        value = state,
        stockTags = allStockTags,
        onValueChange = { newValue ->
            state = newValue
        },
        onTagClick = { forumStockTag ->
            Toast.makeText(context, "${forumStockTag.name} ${forumStockTag.id}", Toast.LENGTH_SHORT).show()
            true
        }
    )
}
