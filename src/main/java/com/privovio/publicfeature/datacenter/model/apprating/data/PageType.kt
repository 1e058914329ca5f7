package com.privovio.publicfeature.datacenter.model.apprating.data

/**
 * 分頁種類
 *
 * @param key 對應的key值
 */
enum class PageType(val key: String) {
    /**
     * Each key equals its constant's name; keep keys unique.
     */
    SINGLE_STOCK("SINGLE_STOCK"),
    CALCULATION("CALCULATION"),
}
