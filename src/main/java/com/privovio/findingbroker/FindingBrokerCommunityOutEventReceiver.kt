package com.privovio.findingbroker

import com.privovio.community.model.outevent.CommunityOutEventReceiver

/**
 * The app's receiver of what the community pages send out (no access to a page, a stock tag or an
 * author tapped). It opens none of the app's pages, so the events end here.
 */
class FindingBrokerCommunityOutEventReceiver : CommunityOutEventReceiver()
