/*
 * IOException subtype whose message must be given and is never null.
 */
package com.privovio.backend2.base.model.exception

import java.io.IOException

class UnauthorizedException(override val message: String) : IOException(message)
