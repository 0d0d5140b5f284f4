/*
 * Holds the inputs of one install-package extraction: source archive path, target directory, an
 * optional id stamped on its progress events, and result callbacks.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ExtractInstallApkOptions (
	@JsonNotNull open var archiveFilePath: String,
	@JsonNotNull open var extractTargetDir: String,
	open var requestId: String? = null,
	open var success: ((result: ExtractInstallApkResult) -> Unit)? = null,
	open var fail: ((result: ExtractInstallApkError) -> Unit)? = null,
	open var complete: ((result: Any) -> Unit)? = null,
) : UTSObject()
