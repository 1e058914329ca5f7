/*
 * Bull, bear or no guess on a tag; searched tags start at NONE.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag.data

enum class ForumGuessState {
    NONE,
    BULL,
    BEAR
}
