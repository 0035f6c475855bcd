package com.telnolio.iot.clw.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Gson type token that keeps the generic LinkedList type for deserialization.
 */
class MapUtil$1$1 extends TypeToken<LinkedList<Object>> {
}
