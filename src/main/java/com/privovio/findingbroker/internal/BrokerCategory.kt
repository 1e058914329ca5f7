package com.privovio.findingbroker.internal

/**
 * What a broker of a combination is known for (fund id 1681).
 */
enum class BrokerCategory { Geography, TomorrowTrade, DayTrade, None }
