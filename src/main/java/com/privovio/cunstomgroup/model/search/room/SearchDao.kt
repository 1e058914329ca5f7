package com.privovio.cunstomgroup.model.search.room

/**
 * Number of newest entries the open-time cleanup keeps for the current member.
 */
const val SEARCH_HISTORY_LIMIT = 50
