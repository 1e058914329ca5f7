/*
 * Holds a nullable viewer count, which Gson reads from a JSON key named count.
 */
package com.privovio.community.source.remote.service.talk.api.getliveviewerquantity

data class GetLiveViewerQuantity(val count: Int?)
