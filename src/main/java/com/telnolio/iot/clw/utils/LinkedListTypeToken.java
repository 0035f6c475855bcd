/*
 * Gson TypeToken subclass capturing the generic type LinkedList<Object> for JSON deserialization.
 */
package com.telnolio.iot.clw.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class LinkedListTypeToken extends TypeToken<LinkedList<Object>> {
}
