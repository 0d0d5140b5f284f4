package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 成功结果
open class ExtractInstallApkResult (
	@JsonNotNull open var apkPath: String,
) : UTSObject()
