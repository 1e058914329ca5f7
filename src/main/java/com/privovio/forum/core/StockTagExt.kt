/*
 * Removes stock tags whose id was already seen.
 */
package com.privovio.forum.core

import com.privovio.forum.core.articles.entities.StockTag

fun List<StockTag>.removeDuplicated() :List<StockTag>{
    // The first tag for each id is kept, and input order is preserved.
    val duplicateIdArray = HashSet<Any>()
    return ArrayList<StockTag>().also { accumulateArray ->
        this.forEach {
            if (duplicateIdArray.contains(it.id()).not()) {
                duplicateIdArray.add(it.id())
                accumulateArray.add(it)
            }
        }
    }
}
