package com.privovio.publicfeature.ui.foundation.component.reorderable

import androidx.compose.ui.Modifier

/**
 * A scope for the ReorderableLazyColumn to provide the [dragHandle] modifier.
 */
interface ReorderableItemScope {
    /**
     * Modifier for a handle that drag the item.
     */
    fun Modifier.dragHandle(): Modifier
}
