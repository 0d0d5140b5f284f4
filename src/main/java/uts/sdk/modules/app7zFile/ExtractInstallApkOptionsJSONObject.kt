/*
 * Untyped JSON-object form of the extraction options, whose fields are copied into the typed
 * options before extraction runs.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class ExtractInstallApkOptionsJSONObject : UTSJSONObject() {
	lateinit open var archiveFilePath: String
	lateinit open var extractTargetDir: String
	open var requestId: String? = null
	open var success: UTSCallback? = null
	open var fail: UTSCallback? = null
	open var complete: UTSCallback? = null
}
