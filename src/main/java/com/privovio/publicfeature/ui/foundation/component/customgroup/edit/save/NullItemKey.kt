/*
 * Gives null as the result for every item passed in, including null.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

object `SaveToCustomGroupViewKt$SaveToCustomGroupList$lambda$1$0$$inlined$items$default$1` : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
