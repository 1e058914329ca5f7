/*
 * Supplies the host address that disposition requests prepend to their routes by plain string
 * concatenation.
 */
package com.privovio.backend2.disposition.model

/**
 * 提供給[DispositionSettingAdapter]和Domain的介面
 * 如果有特殊domain需求，可以實作[DispositionSettingAdapter]提供domain
 * 如果只是不同版本的APIs需要不同domain，也可以透過實作[DispositionSettingAdapter]提供domain
 */
interface DispositionSettingAdapter {
    val domain: String
}
