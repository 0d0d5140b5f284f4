/*
 * Scans one directory synchronously and returns a JSON-style result with a status code and one
 * entry per regular file. APK files are parsed through PackageManager's archive reader to get
 * their label, package name and icon, and the icon is returned as a Base64 PNG. Each of the three
 * helpers parses the archive again on its own. Every entry carries the same five keys, and
 * bytesToMB gives sizes in MB rounded to two decimals.
 */
package uts.sdk.modules.appGetApkInfo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.div
import io.dcloud.uts.parseFloat
import io.dcloud.uts.toFixed

import java.io.ByteArrayOutputStream
import java.io.File

fun apkListData(directoryPath: String): UTSJSONObject {
    // 使用同步io
    val dir = File(directoryPath)
    // A missing path or a path that is not a directory yields code -1, with data holding the
    // single string "1" rather than a list.
    if (!dir.exists() || !dir.isDirectory()) {
        return object : UTSJSONObject() {
            var code: Number = -1
            var data: UTSArray<String> = _uA("1")
        };
    }

    val appList = UTSArray<Any>()
    val files = dir.listFiles()
    // Subdirectories are skipped, and the list keeps the order that listFiles returns.
    for (file in files) {
        if (file.isFile()) {
            val apk_path = file.toString();
            val apkInfo: UTSJSONObject

            // The suffix match is case-sensitive, so a name ending in ".APK" takes the plain-file
            // branch.
            if (apk_path.endsWith(".apk")) {
                val name = getApplicationName(file)
                val logo = getApplicationLogo(file)
                val pack_name = getApplicationPackname(file)
                val file_path = file.getAbsolutePath()
                val size = bytesToMB(file.length())
                apkInfo = _uO(
                    "name" to name,
                    "logo" to logo,
                    "pack_name" to pack_name,
                    "file_path" to file_path,
                    "size" to size
                )
            } else {
                // Non-APK files keep the same keys: the name is the file name, and logo and
                // pack_name are empty strings.
                apkInfo = object : UTSJSONObject() {
                    var name: Any = file.getName()
                    var logo: String = ""
                    var pack_name: String = ""
                    var file_path = file.getAbsolutePath()
                    var size: Number = bytesToMB(file.length()) 
                };
            }
            appList.push(apkInfo)
        }
    }

    return object : UTSJSONObject() {
        var code: Number = 1
        var data: UTSArray<Any> = appList
    }
}

fun bytesToMB(bytes: Number): Number {
    // Zero or negative byte counts return 0.
    if (bytes <= 0) return 0;

    // 保留小数点2位
    val mb = (bytes / (1024 * 1024)).toFixed(2);
    return parseFloat(mb);
}

fun getApplicationName(apkFile: File): Any {
    val path = apkFile.getAbsolutePath()

    val context = UTSAndroid.getAppContext()!!
    val packageManager = context.applicationContext.getPackageManager()
    // If the archive cannot be parsed, the label falls back to the file name.
    val packageInfo = packageManager?.getPackageArchiveInfo(path, 0) ?: return apkFile.getName()
    // 让 ApplicationInfo 指向该 APK 文件
    val appInfo = packageInfo.applicationInfo!!
    appInfo.sourceDir = path
    appInfo.publicSourceDir = path
    return packageManager.getApplicationLabel(appInfo)
}

fun getApplicationLogo(apkFile: File) : String {
    val path = apkFile.getAbsolutePath()

    val context = UTSAndroid.getAppContext()!!
    val packageManager = context.applicationContext.getPackageManager()
    val packageInfo = packageManager?.getPackageArchiveInfo(path, 0) ?: return ""
    // 让 ApplicationInfo 指向该 APK 文件
    val appInfo = packageInfo.applicationInfo!!
    appInfo.sourceDir = path
    appInfo.publicSourceDir = path
    val icon = packageManager.getApplicationIcon(appInfo)
    // The icon is drawn at its intrinsic size onto an ARGB_8888 bitmap so that transparency
    // survives PNG encoding.
    val bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    val canvas = Canvas(bitmap)
    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    icon.draw(canvas)

    val outputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    val iconBytes = outputStream.toByteArray()
    // Base64.DEFAULT inserts line breaks into the output.
    return Base64.encodeToString(iconBytes, Base64.DEFAULT)
}

fun getApplicationPackname(apkFile: File) : String {
    val path = apkFile.getAbsolutePath()

    val context = UTSAndroid.getAppContext()!!
    val packageManager = context.applicationContext.getPackageManager()
    // Returns an empty string when the archive cannot be parsed.
    val packageInfo = packageManager?.getPackageArchiveInfo(path, 0) ?: return ""
    return packageInfo.packageName
}

fun apkListDataByJs(directoryPath: String): UTSJSONObject {
    return apkListData(directoryPath)
}
