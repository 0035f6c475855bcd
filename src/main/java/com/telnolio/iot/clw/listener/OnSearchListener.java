/*
 * Single callback that receives the search text as a string.
 */
package com.telnolio.iot.clw.listener;

public interface OnSearchListener {

    void onSearch(String text);
}
