package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 错误结果
open class ExtractInstallApkError (
	@JsonNotNull open var errCode: Number,
	@JsonNotNull open var errMsg: String,
) : UTSObject()
