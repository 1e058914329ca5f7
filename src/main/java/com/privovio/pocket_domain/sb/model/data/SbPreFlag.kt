/*
 * Two singleton flags that separate reserved orders from normal ones; getAll lists both.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbPreFlag {
  object Reserve : SbPreFlag()  // 預約單
  object Normal : SbPreFlag()   // 普通單

  companion object {
    fun getAll() = listOf(Reserve, Normal)
  }
}
