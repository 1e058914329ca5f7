package com.privovio.publicfeature.extension

/**
 * 過濾掉 Map 中所有鍵或值為 `null` 的項目，
 * 並將 key、value 型別由 [K]?、[V]? 收斂為 [K]、[V]。
 */
fun <K : Any, V : Any> Map<out K?, V?>.filterNotNull(): Map<K, V> =
    entries
        .filter { (k, v) -> k != null && v != null }
        .associate { it.key!! to it.value!! }
