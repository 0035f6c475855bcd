/*
 * Declares four enum constants used as keys for configuration values.
 */
package com.telnolio.iot.code;

/**
 * 配置类的key
 */

public enum ConfigKey {
    API_HOST,
    APPLICATION_CONTEXT,
    APP_FOLDER,
    OK_HTTP_CLIENT,
}
