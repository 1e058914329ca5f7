package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * Each column title mapped to its column index; a title that stands twice keeps its first index.
 */
fun DtnoData.getTitleIndexMapping(): Map<String, Int> {
    val mapping = mutableMapOf<String, Int>()
    title.orEmpty().forEachIndexed { index, name -> mapping.putIfAbsent(name, index) }
    return mapping
}

/**
 * See [getTitleIndexMapping].
 */
@get:JvmName("titleIndexMapping")
val DtnoData.titleIndexMapping: Map<String, Int>
    get() = getTitleIndexMapping()
