/*
 * Tag with any caller-chosen name, outside the AdditionalInformation branch.
 */
package com.privovio.domain_additionalinformation.model.log

class TestTag(override val name: String) : InternalLogTag()
