package uts.sdk.modules.app7zFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 返回错误数据类型
open class Unzip7zFileError (
	@JsonNotNull open var errCode: Number,
	@JsonNotNull open var errMsg: String,
) : UTSObject()
