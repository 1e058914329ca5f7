/*
 * Maps a row index to its content type by applying contentType to items[index].
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

class `SaveToCustomGroupViewKt$SaveToCustomGroupList$lambda$1$0$$inlined$items$default$3`(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
