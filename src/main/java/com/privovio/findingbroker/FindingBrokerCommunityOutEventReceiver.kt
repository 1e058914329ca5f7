package com.privovio.findingbroker

import com.privovio.community.model.outevent.CommunityOutEventReceiver

/**
 * The app's receiver of what the community pages send out (no access to a page, a stock tag or an
 * author tapped). The app's own stock and member pages (S18) are not in the build yet, so the
 * events end here.
 */
class FindingBrokerCommunityOutEventReceiver : CommunityOutEventReceiver()
