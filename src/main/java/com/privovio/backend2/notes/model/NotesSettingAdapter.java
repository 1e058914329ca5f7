package com.privovio.backend2.notes.model;

/**
 * Where the service is reached: the domain ends with "/".
 */
public interface NotesSettingAdapter {
    String getDomain();
}
