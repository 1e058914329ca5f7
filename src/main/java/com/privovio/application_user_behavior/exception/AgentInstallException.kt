package com.privovio.application_user_behavior.exception

/**
 * [com.privovio.application_user_behavior.AnalyticsAgent.instance] was read before
 * AnalyticsAgent.initialization ran.
 */
class AgentInstallException :
    IllegalStateException("AnalyticsAgent is not installed, call AnalyticsAgent.initialization first.")
