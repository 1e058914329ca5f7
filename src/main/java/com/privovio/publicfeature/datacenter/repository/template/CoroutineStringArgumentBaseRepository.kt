/*
 * Names the base repository with String parameters, so no extra subclass is needed.
 */
package com.privovio.publicfeature.datacenter.repository.template

typealias CoroutineStringArgumentBaseRepository<Response> = CoroutineBaseRepository<String, Response>
