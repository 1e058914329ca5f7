/*
 * Maps a row index to its key by applying key to items[index].
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

class `SaveToCustomGroupViewKt$SaveToCustomGroupList$lambda$1$0$$inlined$items$default$2`(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
