/*
 * Collects hardware, telephony, network, display and app package details from an Activity into one
 * object, then turns them into JSON, either plain or XOR-masked and Base64-encoded. Instances come
 * only from create, which calls the static helpers for the MAC address, the signing certificate
 * digest and a random UUID kept on external storage, then fills the fields. toJson reads those
 * fields, and both toEncryptedJson overloads pass its output through encrypt and Base64. hexEncode
 * is shared by the MD5 and SHA-1 digest helpers.
 */
package com.bralerio.larj;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    /**
     * These start as empty strings so they still hold a value when create skips them, for example
     * when no TelephonyManager is available or a SecurityException is thrown before assignment.
     */
    private String deviceId = "";
    private String simSerial = "";
    private String mac = "";
    private String androidId = "";

    private String manufacturer;
    private String brand;  //手机品牌
    private String model;
    private String systemVersion;
    private int apiLevel;
    /**
     * Display.getSize fills this Point in place inside create, and toJson sends its x and y as rpw
     * and rph.
     */
    private Point size = new Point(0, 0);

    private String packageName;
    private String versionName;
    private String versionBuild;

    private String appSignature;
    private String deviceUniqueID;  //自己生成的设备唯一ID
    private String oaid = "";
    private String vaid = "";

    private DeviceInfo() {
    }

    String getPackageName() {
        return packageName;
    }

    String getVersionName() {
        return versionName;
    }

    String getVersionBuild() {
        return versionBuild;
    }

    String getAppSignature() {
        return appSignature;
    }

    /**
     * Writes each byte as two lowercase hex digits with colons between them, so {0x0A, 0xFF} gives
     * "0a:ff" and an empty array gives "". The & 0xFF stops sign extension, so byte -1 becomes
     * "ff" rather than "ffffffff".
     */
    private static String byte2hex(byte[] buffer) {
        StringBuffer h = new StringBuffer(buffer.length);
        String temp = "";
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                h.append("0");
                h.append(temp);
            } else {
                h.append(temp);
            }
            // 以冒号分隔各字节
            if (i < len - 1) {
                h.append(':');
            }
        }
        return String.valueOf(h);
    }

    /**
     * Below API 23 it first returns the Wi-Fi connection MAC if that is non-empty. Otherwise it
     * scans the network interfaces and formats the hardware address of the first interface that
     * has an address which is neither loopback nor link-local. It returns "" when nothing matches
     * or a SocketException is thrown.
     */
    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();
                if (mac != null && !mac.isEmpty()) {
                    return mac;
                }
            }
        }
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            String result = "";
            while (nilist.hasMoreElements()) {
                NetworkInterface ni = nilist.nextElement();
                Enumeration<InetAddress> ialist = ni.getInetAddresses();
                while (ialist.hasMoreElements()) {
                    InetAddress address = ialist.nextElement();
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        if (ni.getHardwareAddress() != null) {
                            result = byte2hex(ni.getHardwareAddress());
                            break;
                        }
                    }
                }
                // The inner break only leaves the address loop, so this check is what stops the
                // scan once a MAC has been found.
                if (!result.isEmpty()) {
                    break;
                }
            }

            return result;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 生成uniqueID
    public static String getOrGenerateUniqueID() {

        // Keeps one UUID in the file data-id under a fixed external storage directory and creates
        // the directory first if needed. It returns "" if the directory cannot be made or if any
        // exception is thrown. If the write fails, the new UUID is still returned, but the next
        // call generates a different one.
        try {
            String dataDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.gameshn.larj.data";

            File file = new File(dataDirPath);
            if (!file.isDirectory()) {
                if (!file.mkdirs()) {
                    return "";
                }
            }
            String fileFullName = dataDirPath + "/" + "data-id";
            String strContent = ReadFile(fileFullName);
            // A missing file and an empty file both count as having no ID, because ReadFile
            // returns "" in both cases.
            if (strContent.isEmpty()) {
                strContent = UUID.randomUUID().toString();
                Log.d("gen uniqueID:", strContent);
                WriteFile(fileFullName, strContent);
            } else {
                Log.d("read uniqueID:", strContent);
            }
            return strContent;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取文本文件内容
     */
    public static String ReadFile(String filePathAndName) {
        //定义一个字符串缓存，将字符串存放缓存中
        StringBuilder sb = new StringBuilder();
        // Each byte is cast straight to a char, which works for ASCII text such as a UUID; a
        // multibyte UTF-8 character would come back as several separate chars. A missing file or
        // an IOException gives "".
        File file = new File(filePathAndName);
        if (!file.exists()) {
            return sb.toString();
        }
        try (FileInputStream fin = new FileInputStream(file)) {
            int i;
            //使用循环来读取获得的数据
            while (-1 != (i = fin.read())) {
                //先获得一个1个字节的数据，通过类型转化转为字符类型，然后增加到字符串尾部
                sb.append((char) i);
            }
            fin.close();//关闭资源
        } catch (IOException e) {

            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    /**
     * Creates the file if it is absent, then replaces its whole content with the string's bytes in
     * the platform default charset, because FileOutputStream truncates. It returns true only when
     * the write finishes.
     */
    private static boolean WriteFile(String filePathAndName, String sbBuffer) {
        File file = new File(filePathAndName);

        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(sbBuffer.getBytes());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static DeviceInfo create(Activity activity) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The IMEI call depends on the API level: getImei from O, getDeviceId(0) for slot 0 from
        // M, and getDeviceId() on older versions. A SecurityException, thrown when phone-state
        // permission is missing, is caught and leaves the remaining defaults. deviceId is assigned
        // before simSerial, so a failure in the SIM call keeps only simSerial empty.
        TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        deviceInfo.mac = getMacAddress(activity);

        if (tm != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceInfo.deviceId = tm.getImei();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceInfo.deviceId = tm.getDeviceId(0);
                } else {
                    deviceInfo.deviceId = tm.getDeviceId();
                }

                deviceInfo.simSerial = tm.getSimSerialNumber();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        deviceInfo.androidId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        deviceInfo.model = Build.MODEL;
        deviceInfo.brand = Build.BRAND;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.systemVersion = Build.VERSION.RELEASE;
        deviceInfo.apiLevel = Build.VERSION.SDK_INT;
        deviceInfo.appSignature = getAppSignature(activity);
        activity.getWindowManager().getDefaultDisplay().getSize(deviceInfo.size);
        deviceInfo.deviceUniqueID = getOrGenerateUniqueID();
        deviceInfo.packageName = activity.getPackageName();
        try {
            // If the package lookup fails, versionName falls back to "0.0.0" and versionBuild to
            // "0"; the integer versionCode is stored as its decimal string.
            deviceInfo.versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            deviceInfo.versionName = "0.0.0";
        }
        try {
            deviceInfo.versionBuild = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            deviceInfo.versionBuild = "0";
        }

        return deviceInfo;
    }

    /**
     * XORs each UTF-8 byte of data with the key's bytes, repeating the key; with a 3-byte key,
     * byte 4 uses keyBytes[1] because 4 % 3 is 1. Running it again with the same key restores the
     * input. A non-empty data string needs a non-empty key, because i % 0 throws. It returns null
     * only on UnsupportedEncodingException.
     */
    private static byte[] encrypt(String data, String key) {
        try {
            byte[] bytes = data.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= keyBytes[i % keyBytes.length];
            }

            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lowercase digit lookup, indexed by a nibble value from 0 to 15.
     */
    static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e',
            'f',
    };

    /**
     * Writes two chars per byte with no separators. For 0xA5, (0xF0 & b) >> 4 gives 10, which is
     * 'a', and 0x0F & b gives 5, which is '5'. Masking before the shift keeps the index between 0
     * and 15 even for negative bytes.
     */
    static String hexEncode(byte[] bytes) {
        int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >> 4];
            // Bottom 4
            result[j++] = HEX_DIGITS[(0x0F & bytes[i])];
        }

        return new String(result);
    }


    /**
     * Returns the 32-character lowercase hex MD5 of data and wraps any exception in a
     * RuntimeException.
     */
    static String md5hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            return hexEncode(md.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * SHA1 摘要
     *
     * @param content 需要计算摘要的内容
     * @return 十六进制摘要，content 为 null 时返回 null
     */
    static String sha1hex(String content) {
        if (content == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset; the result is 40 hex characters.
            digest.update(content.getBytes());
            return hexEncode(digest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Digests only the first signing certificate with MD5 and returns "" if the package is not
     * found.
     */
    static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            Signature[] signs = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            return md5hex(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    public String toEncryptedJson(long time) {
        // The key is the fixed prefix followed by the decimal time, so time 42 appends "42";
        // anyone decoding the result needs the same time value.
        byte[] result = encrypt(toJson(), "YOUR_ENCRYPTION_KEY" + String.valueOf(time));
        return new String(Base64.encode(result, Base64.DEFAULT));
    }

    /**
     * signString is used directly as the XOR key, so it must not be empty.
     */
    public String toEncryptedJson(String signString) {
        byte[] result = encrypt(toJson(), signString);
        return new String(Base64.encode(result, Base64.DEFAULT));

    }

    /**
     * deviceId is written under both deviceId and imei. JSONObject.put drops the key when the
     * value is null, so fields left null, such as a null IMEI, are omitted. If a JSONException is
     * thrown, the keys added before it are still returned.
     */
    public String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("type", "android");
            data.put("mac", mac);
            data.put("deviceId", deviceId);
            data.put("imei", deviceId);
            data.put("oaid", oaid);
            data.put("vaid", vaid);
            data.put("androidId", androidId);
            data.put("manufacturer", manufacturer);
            data.put("systemVersion", systemVersion);
            data.put("simSerial", simSerial);
            data.put("model", model);
            data.put("brand", brand);
            data.put("apiLevel", apiLevel);
            data.put("deviceUniqueID", deviceUniqueID);
            data.put("appVer",versionName);
            data.put("rpw",size.x);
            data.put("rph",size.y);
            data.put("packageName",packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }
}
