package com.privovio.backend2.trial.model;

/**
 * Where the trial service is reached: the domain ends with "/".
 */
public interface TrialSettingAdapter {
    String getDomain();
}
