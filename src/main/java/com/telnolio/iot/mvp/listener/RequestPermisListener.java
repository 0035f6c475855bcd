/*
 * Callback for a permission request result: granted, or the denied permission names.
 */
package com.telnolio.iot.mvp.listener;

import java.util.List;

public interface RequestPermisListener {

  void onGranted();

  void onDenide(List<String> permissionsDenide);
}
