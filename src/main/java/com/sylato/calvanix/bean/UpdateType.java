package com.sylato.calvanix.bean;

/**
 * The kind of firmware update file a device reports with its path.
 */
public class UpdateType {
}
