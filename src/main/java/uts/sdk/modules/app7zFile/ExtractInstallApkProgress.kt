package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 统一进度事件
open class ExtractInstallApkProgress (
	@JsonNotNull open var requestId: String,
	@JsonNotNull open var stage: String,
	@JsonNotNull open var processedBytes: Number,
	@JsonNotNull open var totalBytes: Number,
	@JsonNotNull open var progress: Number,
) : UTSObject()
