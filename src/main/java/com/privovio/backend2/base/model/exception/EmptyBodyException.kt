/*
 * Exception signalling that a server response arrived without any body.
 */
package com.privovio.backend2.base.model.exception

class EmptyBodyException : Exception("No response body from server")
