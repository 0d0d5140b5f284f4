/*
 * Holds the options for unpacking a 7z archive: both paths are required, and the three result
 * callbacks are optional.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class Unzip7zFileOptions (
    @JsonNotNull
    var sevenZFilePath: String,

    @JsonNotNull
    var unzipTargetDir: String,

    var success: ((res: Unzip7zFileResult) -> Unit)? = null,

    var fail: ((res: Unzip7zFileError) -> Unit)? = null,

    var complete: ((res: Any) -> Unit)? = null
): UTSObject()
