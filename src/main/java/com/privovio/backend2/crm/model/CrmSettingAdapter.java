package com.privovio.backend2.crm.model;

/**
 * Where the CRM service is reached: the domain ends with "/".
 */
public interface CrmSettingAdapter {
    String getDomain();
}
