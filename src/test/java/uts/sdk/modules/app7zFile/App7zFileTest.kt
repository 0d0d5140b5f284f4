/*
 * Tests the 7z extraction and the install-package exports end to end on archives it builds in a
 * temporary folder. The Calls helper records each callback and waits for complete. Progress events
 * go into a shared list through a listener, which is cleared after every test. The last test
 * drives ExtractionProgressReporter directly.
 */
package uts.sdk.modules.app7zFile

import io.dcloud.uts.UTSCallback
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class App7zFileTest {
	@get:Rule
	val temp = TemporaryFolder()

	/**
	 * 300,000 bytes is more than four 65,536-byte copy buffers (262,144 bytes), so a copy takes
	 * several reads and reports several advances. The varying pattern makes a truncated or shifted
	 * copy fail the byte comparison.
	 */
	private val apk = ByteArray(300_000) { (it * 31 + it / 7).toByte() }
	/**
	 * Synchronized because the listener is called from the extraction's thread while the test
	 * thread clears and reads the list.
	 */
	private val progress = Collections.synchronizedList(mutableListOf<ExtractInstallApkProgress>())
	private val listener = callback { progress.add(it as ExtractInstallApkProgress) }

	@After
	fun clearListeners() = offExtractInstallApkProgress(null)

	@Test
	fun unzip7zFileTakesTheApkOutOfA7z() {
		val target = temp.newFolder("out")
		val calls = unzip(sevenZ("game.7z", "readme.txt" to "hello".toByteArray(), "bin/game.apk" to apk), target)
		assertEquals(listOf("success", "complete"), calls.map { it.first })
		val apkPath = (calls[0].second as Unzip7zFileResult).apkPath
		assertEquals(File(target, "bin/game.apk").absolutePath, apkPath)
		assertArrayEquals(apk, File(apkPath).readBytes())

		val failed = unzip(File(temp.root, "missing.7z"), target)
		assertEquals(listOf("fail", "complete"), failed.map { it.first })
		// 9010001 is the code expected for an archive path that does not exist.
		assertEquals(9010001, (failed[0].second as Unzip7zFileError).errCode)
	}

	@Test
	fun extractInstallApkHandlesEachPackageType() {
		onExtractInstallApkProgressByJs(listener)
		val target = temp.newFolder("out")
		// The three cases are, in order, a 7z archive, a ZIP with an APK entry, and a bare APK.
		// The bare APK is recognized because it holds AndroidManifest.xml.
		val packages = listOf(
			sevenZ("game.7z", "readme.txt" to "hello".toByteArray(), "game.apk" to apk) to "game.apk",
			zip("game.mxa", "info.json" to "{}".toByteArray(), "app/game.APK" to apk) to "app/game.APK",
			zip("package.bin", "AndroidManifest.xml" to byteArrayOf(3, 0), "classes.dex" to apk) to "package.bin.apk",
		)
		for ((index, pair) in packages.withIndex()) {
			progress.clear()
			val calls = extract(pair.first, target, "request-$index")
			assertEquals(listOf("success", "complete"), calls.map { it.first })
			val apkPath = (calls[0].second as ExtractInstallApkResult).apkPath
			assertEquals(File(target, pair.second).absolutePath, apkPath)
			// For the bare APK (index 2) the whole ZIP file is copied, under its own name plus
			// ".apk", so its bytes are compared with the package file rather than with the apk
			// array.
			assertArrayEquals(if (index == 2) pair.first.readBytes() else apk, File(apkPath).readBytes())
			assertTrue(progress.isNotEmpty())
			assertTrue(progress.all { it.requestId == "request-$index" })
		}
	}

	@Test
	fun extractInstallApkReportsEachError() {
		val target = temp.newFolder("out")
		val noApk = zip("empty.mxa", "info.json" to "{}".toByteArray())
		val other = temp.newFile("other.bin").apply { writeText("not an archive") }
		// The expected codes are: a ZIP with no APK entry gives 9010002, a file that is neither 7z
		// nor ZIP gives 9010003, and a missing path gives 9010001.
		for ((archive, code) in listOf(noApk to 9010002, other to 9010003, File(temp.root, "missing") to 9010001)) {
			val calls = extract(archive, target, "r")
			assertEquals(listOf("fail", "complete"), calls.map { it.first })
			assertEquals(code, (calls[0].second as ExtractInstallApkError).errCode)
		}
	}

	@Test
	fun entriesThatWouldLeaveTheTargetFolderAreSkipped() {
		val target = temp.newFolder("out")
		// "../escape.apk" resolves outside the target folder, so it fails the canonical-path check
		// and is skipped; "good.apk" becomes the first usable APK entry.
		val archive = zip("evil.mxa", "../escape.apk" to "x".toByteArray(), "good.apk" to apk)
		val calls = extract(archive, target, "r")
		assertEquals(File(target, "good.apk").absolutePath, (calls[0].second as ExtractInstallApkResult).apkPath)
		assertFalse(File(temp.root, "escape.apk").exists())
	}

	@Test
	fun progressListenersAreAddedOnceAndRemoved() {
		val target = temp.newFolder("out")
		val archive = zip("game.mxa", "game.apk" to apk)
		onExtractInstallApkProgressByJs(listener)
		// The second registration of the same callback must not add a second listener, which the
		// single "completed" event below confirms.
		onExtractInstallApkProgressByJs(listener)
		extract(archive, target, "r")
		val stages = progress.map { it.stage }
		assertEquals("preparing", stages.first())
		// After "preparing", the stages must appear in this order and no other stage may occur.
		assertEquals(listOf("extracting", "verifying", "completed"), stages.distinct().drop(1))
		assertEquals(1, stages.count { it == "completed" })
		assertEquals(100, progress.last().progress.toInt())
		val percents = progress.map { it.progress.toInt() }
		// The percentages must never decrease across the whole run.
		assertEquals(percents.sorted(), percents)

		offExtractInstallApkProgressByJs(listener)
		progress.clear()
		extract(archive, target, "r")
		assertTrue(progress.isEmpty())

		onExtractInstallApkProgressByJs(listener)
		// A second, separate callback object is registered, and the null argument below must
		// remove it together with listener.
		onExtractInstallApkProgressByJs(callback { progress.add(it as ExtractInstallApkProgress) })
		offExtractInstallApkProgressByJs(null)
		extract(archive, target, "r")
		assertTrue(progress.isEmpty())
	}

	@Test
	fun progressReporterCoalescesAndNeverGoesBack() {
		val seen = mutableListOf<Pair<String, Int>>()
		// Only the stage and the percentage are recorded; the two byte-count arguments are
		// ignored.
		val reporter = ExtractionProgressReporter { stage, _, _, percent -> seen.add(stage to percent) }
		reporter.begin("extracting", 1000, 0)
		reporter.advance(1)
		reporter.advance(1)
		reporter.advance(500)
		reporter.setProcessed(100)
		reporter.complete()
		reporter.advance(10)
		// Trace: begin at 0 of 1000 gives 0%. The advances to 1 and 2 bytes are not reported
		// separately. Advancing to 502 gives 50%. setProcessed(100) would mean 10%, but no event
		// is expected for it because progress may not go back. complete gives 100%, and the
		// advance after completion is expected to report nothing.
		assertEquals(listOf("extracting" to 0, "extracting" to 50, "completed" to 100), seen)
	}

	private fun callback(block: (Any?) -> Unit) = object : UTSCallback() {
		override fun invoke(vararg args: Any?): Any? {
			block(args[0])
			return null
		}
	}

	/** The host's success, fail and complete callbacks; await waits for complete. */
	private inner class Calls {
		val seen = Collections.synchronizedList(mutableListOf<Pair<String, Any?>>())
		private val done = CountDownLatch(1)

		fun record(name: String) = callback {
			seen.add(name to it)
			if (name == "complete") done.countDown()
		}

		fun await(): List<Pair<String, Any?>> {
			// The 20-second bound turns an export that never calls complete into a test failure
			// instead of a hang.
			assertTrue(done.await(20, TimeUnit.SECONDS))
			return seen
		}
	}

	private fun unzip(archive: File, target: File): List<Pair<String, Any?>> {
		val calls = Calls()
		unzip7zFileByJs(Unzip7zFileOptionsJSONObject().apply {
			sevenZFilePath = archive.path
			unzipTargetDir = target.path
			success = calls.record("success")
			fail = calls.record("fail")
			complete = calls.record("complete")
		})
		return calls.await()
	}

	private fun extract(archive: File, target: File, id: String): List<Pair<String, Any?>> {
		val calls = Calls()
		extractInstallApkByJs(ExtractInstallApkOptionsJSONObject().apply {
			archiveFilePath = archive.path
			extractTargetDir = target.path
			requestId = id
			success = calls.record("success")
			fail = calls.record("fail")
			complete = calls.record("complete")
		})
		return calls.await()
	}

	/**
	 * Builds a 7z archive at the top of the temporary folder, writing each entry under the given
	 * name with its bytes.
	 */
	private fun sevenZ(name: String, vararg entries: Pair<String, ByteArray>): File {
		val file = File(temp.root, name)
		SevenZOutputFile(file).use { out ->
			for ((entryName, bytes) in entries) {
				out.putArchiveEntry(SevenZArchiveEntry().apply { this.name = entryName })
				out.write(bytes)
				out.closeArchiveEntry()
			}
		}
		return file
	}

	/**
	 * Builds a plain ZIP in the same way; entry names are written exactly as given, including
	 * "../" parts.
	 */
	private fun zip(name: String, vararg entries: Pair<String, ByteArray>): File {
		val file = File(temp.root, name)
		ZipOutputStream(file.outputStream()).use { out ->
			for ((entryName, bytes) in entries) {
				out.putNextEntry(ZipEntry(entryName))
				out.write(bytes)
				out.closeEntry()
			}
		}
		return file
	}
}
