/*
 * Carries the same unpack options as a JSON object, with the callbacks held as generic callbacks.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class Unzip7zFileOptionsJSONObject : UTSJSONObject() {
    /**
     * Being lateinit, reading either path before it is assigned throws.
     */
    lateinit var sevenZFilePath: String
    lateinit var unzipTargetDir: String
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
