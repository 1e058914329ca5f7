/*
 * Closed set of market types, holding a single singleton, Us.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbMarketType {
  object Us : SbMarketType()

  companion object {
    /**
     * The explicit type argument makes this a List<SbMarketType>; without it the inferred type
     * would be List<Us>.
     */
    fun getAll() = listOf<SbMarketType>(Us)
  }
}
