package com.privovio.publicfeature.ui.foundation.component.reorderable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Singleton composable lambdas used by the ReorderableLazyColumn sample.
internal object `ComposableSingletons$ReorderableLazyColumnKt` {
    // Row for a single sample item: its text and a drag handle icon.
    internal val `lambda$2093905111`: @Composable ReorderableItemScope.(index: Int, item: String, isDragging: Boolean) -> Unit =
        { index, item, isDragging ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight gives the text all width left over in the row, which keeps the handle
                // icon pinned to the end however long the item text is.
                Text(text = item, modifier = Modifier.weight(1f))
                // dragHandle is reachable only through the ReorderableItemScope receiver of
                // itemContent and marks this icon as the item's drag handle; "drag" is its
                // accessibility label.
                Icon(Icons.Default.Menu, contentDescription = "drag", modifier = Modifier.dragHandle())
            }
        }

    // Sample column with three fixed items keyed by their own text; moves are ignored.
    internal val `lambda$1347938075`: @Composable () -> Unit = {
        ReorderableLazyColumn(
            listOf("Item A", "Item B", "Item C"),
            { it },
            { from, to -> },
            itemContent = `lambda$2093905111`
        )
    }
}
