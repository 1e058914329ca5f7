package com.privovio.publicfeature.utils.extension

/**
 * 過濾掉值為 `null` 的項目，並將 value 型別收斂為 [V]
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterValuesNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>

/**
 * 過濾掉鍵為 `null` 的項目，並將 key 型別收斂為 [K]
 */
@Suppress("UNCHECKED_CAST")
fun <K : Any, V> Map<K?, V>.filterKeysNotNull(): Map<K, V> = filterKeys { it != null } as Map<K, V>
