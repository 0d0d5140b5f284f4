/*
 * Holds the result given to the success callback: one required APK path.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class Unzip7zFileResult (
    @JsonNotNull
    var apkPath: String,
): UTSObject()
