package com.privovio.backend2.cmreach.service

/** A service domain, ending with "/". */
internal typealias Domain = String

/** A request's full url. */
internal typealias Url = String
