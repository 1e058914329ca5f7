/*
 * Status of a stock-tag search: idle, running or failed.
 */
package com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder

enum class QueryErrorState {
    NONE,
    LOADING,
    ERROR
}
