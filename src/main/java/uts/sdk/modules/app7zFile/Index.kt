/*
 * Runs install-package extraction on the io dispatcher and reports through per-call callbacks and
 * a shared list of progress listeners. extractInstallApk emits a preparing event, picks an
 * extractor from the detected archive type, then calls fail or success followed by complete.
 * Extractor progress passes through a per-request listener to emitExtractProgress, which fans it
 * out to every registered listener. The ByJs functions adapt UTSCallback arguments and JSON-object
 * options to the typed functions.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback

/**
 * Shared by all requests: every event reaches every listener here, whichever request produced it,
 * so listeners tell requests apart by requestId.
 */
val extractProgressCallbacks = UTSArray<(ExtractInstallApkProgress) -> Unit>()

/** 监听统一解压进度 */
fun onExtractInstallApkProgress(callback: (ExtractInstallApkProgress) -> Unit) {
	// Lookup is by function reference, so adding the same lambda twice keeps one entry.
	if (extractProgressCallbacks.indexOf(callback) == -1) {
		extractProgressCallbacks.push(callback)
	}
}

/** 移除进度监听；不传回调时移除全部 */
fun offExtractInstallApkProgress(callback: ((ExtractInstallApkProgress) -> Unit)?) {
	if (callback == null) {
		extractProgressCallbacks.splice(0, extractProgressCallbacks.length)
		return
	}
	val index = extractProgressCallbacks.indexOf(callback)
	if (index != -1) extractProgressCallbacks.splice(index, 1)
}

fun emitExtractProgress(
	requestId: String,
	stage: String,
	processedBytes: Number,
	totalBytes: Number,
	progress: Number,
) {
	val event = ExtractInstallApkProgress(
		requestId = requestId,
		stage = stage,
		processedBytes = processedBytes,
		totalBytes = totalBytes,
		progress = progress
	)
	// Iterates over slice() so listeners that add or remove themselves during dispatch don't
	// change this loop; a throwing listener is skipped and the rest still run.
	for (callback in extractProgressCallbacks.slice()) {
		try {
			callback(event)
		} catch (_: Throwable) {
		}
	}
}

/**
 * Converts the extractor's Long and Int values to the Number fields and tags each event with this
 * request's id, e.g. 1048576 processed bytes becomes 1048576.0.
 */
fun createProgressListener(requestId: String): ExtractionProgressListener {
	return object : ExtractionProgressListener {
		override fun onProgress(stage: String, processedBytes: Long, totalBytes: Long, progress: Int) {
			emitExtractProgress(
				requestId = requestId,
				stage = stage,
				processedBytes = processedBytes.toDouble(),
				totalBytes = totalBytes.toDouble(),
				progress = progress.toDouble()
			)
		}
	}
}

fun finishSuccess(options: Unzip7zFileOptions, apkPath: String) {
	val result = Unzip7zFileResult(apkPath = apkPath)
	// Each callback is guarded separately, so complete still runs if success throws; complete
	// receives the same result object.
	try {
		options.success?.invoke(result)
	} catch (_: Throwable) {
	}
	try {
		options.complete?.invoke(result)
	} catch (_: Throwable) {
	}
}

fun finishFail(options: Unzip7zFileOptions, errCode: Number, errMsg: String) {
	val error = Unzip7zFileError(errCode = errCode, errMsg = errMsg)
	try {
		options.fail?.invoke(error)
	} catch (_: Throwable) {
	}
	try {
		options.complete?.invoke(error)
	} catch (_: Throwable) {
	}
}

// 解压 7z 文件，取出其中的 APK
fun unzip7zFile(options: Unzip7zFileOptions) {
	UTSAndroid.getDispatcher("io").async {
		try {
			// The path is forced non-null; a null result throws, is caught below and reported as
			// 9010001.
			val apkPath = SevenZApkExtractor.extractFirstApk(
				options.sevenZFilePath,
				options.unzipTargetDir
			)!!
			finishSuccess(options, apkPath)
		} catch (e: Throwable) {
			finishFail(options, 9010001, e.toString())
		}
	}
}

fun finishExtractSuccess(options: ExtractInstallApkOptions, apkPath: String) {
	val result = ExtractInstallApkResult(apkPath = apkPath)
	try {
		options.success?.invoke(result)
	} catch (_: Throwable) {
	}
	try {
		options.complete?.invoke(result)
	} catch (_: Throwable) {
	}
}

fun finishExtractFail(options: ExtractInstallApkOptions, errCode: Number, errMsg: String) {
	val error = ExtractInstallApkError(errCode = errCode, errMsg = errMsg)
	try {
		options.fail?.invoke(error)
	} catch (_: Throwable) {
	}
	try {
		options.complete?.invoke(error)
	} catch (_: Throwable) {
	}
}

/**
 * 统一解压安装包：识别 7z / MXA V5 等格式，解压并回调进度。
 */
fun extractInstallApk(options: ExtractInstallApkOptions) {
	// A missing requestId becomes an empty string, so requests without an id share one id in their
	// events.
	val requestId = options.requestId ?: ""
	// Sent on the caller's thread before the io task is queued, with all counts zero.
	emitExtractProgress(requestId, "preparing", 0, 0, 0)
	UTSAndroid.getDispatcher("io").async {
		try {
			val listener = createProgressListener(requestId)
			// Type codes 3, 2 and 1 each pick an extractor call; any other value ends the request
			// through the fail path with 9010003.
			val apkPath = when (MxaV5Extractor.detectArchiveType(options.archiveFilePath)) {
				3 -> MxaV5Extractor.prepareApkForInstall(
					options.archiveFilePath,
					options.extractTargetDir,
					listener
				)
				2 -> MxaV5Extractor.extractFirstApk(
					options.archiveFilePath,
					options.extractTargetDir,
					listener
				)
				1 -> SevenZApkExtractor.extractFirstApk(
					options.archiveFilePath,
					options.extractTargetDir,
					listener
				)
				else -> {
					finishExtractFail(options, 9010003, "不支持的安装包格式")
					return@async
				}
			}
			// An empty path from any extractor is reported as 9010002 instead of success.
			if (apkPath.isEmpty()) {
				finishExtractFail(options, 9010002, "安装包内未找到 APK 文件")
				return@async
			}
			finishExtractSuccess(options, apkPath)
		} catch (e: Throwable) {
			// Any thrown error, including from detection, becomes 9010001 with its message, or its
			// toString when the message is null.
			finishExtractFail(options, 9010001, e.message ?: e.toString())
		}
	}
}

// 以下为 JS 回调适配导出
fun onExtractInstallApkProgressByJs(callback: UTSCallback) {
	// The wrapper is cached in fnJS so one UTSCallback keeps mapping to the same lambda, which the
	// reference lookup in on and off needs.
	val fn = if (callback.fnJS != null) callback.fnJS else {
		val wrapper: (ExtractInstallApkProgress) -> Unit = { progress -> callback.invoke(progress) }
		callback.fnJS = wrapper
		callback.fnJS
	}
	onExtractInstallApkProgress(fn as (ExtractInstallApkProgress) -> Unit)
}

fun offExtractInstallApkProgressByJs(callback: UTSCallback?) {
	// A callback never registered gets a fresh wrapper here, so nothing matches and nothing is
	// removed.
	val fn = if (callback == null) null else {
		val current = if (callback.fnJS != null) callback.fnJS else {
			val wrapper: (ExtractInstallApkProgress) -> Unit = { progress -> callback.invoke(progress) }
			callback.fnJS = wrapper
			callback.fnJS
		}
		current as (ExtractInstallApkProgress) -> Unit
	}
	offExtractInstallApkProgress(fn)
}

fun unzip7zFileByJs(options: Unzip7zFileOptionsJSONObject) {
	unzip7zFile(
		Unzip7zFileOptions(
			sevenZFilePath = options.sevenZFilePath,
			unzipTargetDir = options.unzipTargetDir,
			success = { result -> options.success?.invoke(result) },
			fail = { error -> options.fail?.invoke(error) },
			complete = { value -> options.complete?.invoke(value) }
		)
	)
}

fun extractInstallApkByJs(options: ExtractInstallApkOptionsJSONObject) {
	extractInstallApk(
		ExtractInstallApkOptions(
			archiveFilePath = options.archiveFilePath,
			extractTargetDir = options.extractTargetDir,
			requestId = options.requestId,
			success = { result -> options.success?.invoke(result) },
			fail = { error -> options.fail?.invoke(error) },
			complete = { value -> options.complete?.invoke(value) }
		)
	)
}
