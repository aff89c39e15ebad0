/*
 * Finds bonded Bluetooth devices that are currently connected and whose names match a model
 * filter. getConnectedDevices reads the adapter's connection state and each device's connection
 * flag through reflection, then passes each connected device to isMatchingDevice. isAllwayDevice
 * applies the same name test to all three model families at once. Every check gives false or an
 * empty list when BLUETOOTH_CONNECT is missing on API 31 and above, and names starting with "LE"
 * are always rejected.
 */
package app.firmware;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 蓝牙设备工具类，提供已连接设备查询与过滤功能
 */
public final class BluetoothDeviceUtils {
  // ==================== 公共 API ====================

  /**
   * 获取所有已连接且符合指定模式的蓝牙设备
   * @param context 上下文，用于 BLUETOOTH_CONNECT 权限检查（Android 12+）
   * @param mode 过滤模式，0=ALLWAY/T1，1=F20，2=F20 Pro，3=多设备组合
   * @return 符合条件的已连接蓝牙设备列表
   */
  public static ArrayList<BluetoothDevice> getConnectedDevices(Context context, int mode) {
    ArrayList<BluetoothDevice> connectedDevices = new ArrayList<>();
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    try {
      // 通过反射检查适配器连接状态
      Method isConnectedMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
      isConnectedMethod.setAccessible(true);
      // The scan runs only when the adapter as a whole reports STATE_CONNECTED. Any reflection or
      // invocation failure goes to the catch below, which returns whatever devices were added
      // before it.
      int connectionState = (int) isConnectedMethod.invoke(bluetoothAdapter);

      if (connectionState == BluetoothAdapter.STATE_CONNECTED) {
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
          return connectedDevices;
        }

        // 遍历所有已配对设备，筛选已连接且匹配条件的设备
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
          Method isConnectedDevicesMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
          isConnectedMethod.setAccessible(true);
          boolean connected = (boolean) isConnectedDevicesMethod.invoke(device);

          // Both tests must pass. For example, a connected "F20 Pro" is kept in modes 2 and 3 but
          // dropped in mode 1, which needs the exact name "F20".
          if (connected && isMatchingDevice(context, device, mode)) {
            connectedDevices.add(device);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return connectedDevices;
  }

  /**
   * 判断给定设备是否匹配所有型号（F20/T1/ALLWAY）
   * @param context 上下文，用于权限检查
   * @param device 待判断的蓝牙设备
   * @return 如果设备名称包含 ALLWAY、T1 或 F20，返回 true
   */
  public static boolean isAllwayDevice(FragmentActivity context, BluetoothDevice device) {
    if (device != null) {
      if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }

      String name = device.getName();
      // Unlike mode 3 of isMatchingDevice, contains("F20") here also accepts names such as "F20
      // Pro" or "F20X". An empty or null name fails the isEmpty test first, so contains is never
      // called on null.
      return !TextUtils.isEmpty(name) && !name.startsWith("LE") && (name.contains("ALLWAY") || name.contains("T1") || name.contains("F20"));
    }
    return false;
  }

  /**
   * 判断设备名称是否匹配指定模式的过滤条件
   * @param context 上下文，用于权限检查
   * @param device 待匹配的蓝牙设备
   * @param mode 匹配模式，0=ALLWAY/T1，1=F20，2=F20 Pro，3=多设备组合
   * @return 匹配成功返回 true，否则 false
   */
  public static boolean isMatchingDevice(Context context, BluetoothDevice device, int mode) {
    if (device != null) {
  if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
    return false;
  }

  // 设备名称过滤条件
  String name = device.getName();
  // Case 1 uses equals, so "F20 Pro" never passes it, while case 3 accepts the exact "F20" or any
  // name containing "F20 Pro". Unknown modes and a null device give false.
  return switch (mode) {
    // 过滤条件：包含 ALLWAY 或 T1 的泛型设备
    case 0 -> !TextUtils.isEmpty(name) && !name.startsWith("LE") && (name.contains("ALLWAY") || name.contains("T1"));
    // 过滤条件：匹配多设备组合（ALLWAY/T1/F20/F20 Pro）
    case 3 -> !TextUtils.isEmpty(name) && !name.startsWith("LE") && (name.contains("ALLWAY") || name.contains("T1") || name.equals("F20") || name.contains("F20 Pro"));
    // 过滤条件：特定型号 F20 Pro
    case 2 -> !TextUtils.isEmpty(name) && !name.startsWith("LE") && name.contains("F20 Pro");
    // 过滤条件：特定型号 F20
    case 1 -> !TextUtils.isEmpty(name) && !name.startsWith("LE") && name.equals("F20");
    default -> false;
  };
    }
    return false;
  }
}
