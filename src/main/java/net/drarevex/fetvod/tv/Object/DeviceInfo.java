/*
 * Holds one device's id, name, model and registration time as strings, filled from an ApiResponse
 * through r() or left empty by the no-arg constructor, and maps a model string to an icon
 * drawable.
 */
package net.drarevex.fetvod.tv.Object;

import android.widget.ImageView;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class DeviceInfo {
  String tag = DeviceInfo.class.getSimpleName();
  public String deviceId = "";
  public String deviceName = "";
  public String deviceModel = "";
  public String registerDateTime = "";

  public static void bindDeviceIcon(ImageView iconView, String deviceModel) {
    Logger.debug(DeviceInfo.class.getSimpleName(), "setDeviceIconView:" + deviceModel);
    // Matching is exact and case-sensitive, so "iPhone" is not "IPhone" and gets the monitor icon,
    // like "TV_Model1" and every unlisted value. A null deviceModel throws NullPointerException
    // from the string switch.
    switch (deviceModel) {
      case "PC/MAC":
      case "PC Web":
        iconView.setImageResource(R.drawable.laptop);

        break;
      case "IPhone":
      case "Android Phone":
      case "Mobile Web":
        iconView.setImageResource(R.drawable.phone);

        break;
      case "IPad":
      case "Android Tablet":
        iconView.setImageResource(R.drawable.tablet);

        break;
      case "HMD":
        iconView.setImageResource(R.drawable.hmd);

        break;
      case "TV_Model1":
      default:
        iconView.setImageResource(R.drawable.monitor);
        break;

    }
  }

  public DeviceInfo() {
  }

  public DeviceInfo(ApiResponse deviceInfo) {
    this.deviceId = deviceInfo.r("deviceId");
    this.deviceName = deviceInfo.r("deviceName");
    this.deviceModel = deviceInfo.r("deviceModel");
    this.registerDateTime = deviceInfo.r("registerDateTime");

  }
}
