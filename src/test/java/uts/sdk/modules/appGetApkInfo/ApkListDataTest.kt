/*
 * Runs the APK listing export on a folder that holds one real APK taken from the test resources, a
 * text file and a fake APK. It parses the printed JSON with org.json and checks each entry. It
 * also checks the result for a folder that does not exist.
 */
package uts.sdk.modules.appGetApkInfo

import io.dcloud.uts.JSON
import java.io.File
import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApkListDataTest {
	@get:Rule
	val temp = TemporaryFolder()

	@Test
	fun listsApksWithTheirManifestAndOtherFilesPlainly() {
		val folder = temp.newFolder("apks")
		val apk = File(folder, "sample.apk")
		javaClass.getResourceAsStream("/sample.apk")!!.use { input -> apk.outputStream().use { input.copyTo(it) } }
		File(folder, "notes.txt").writeText("not a package")
		File(folder, "broken.apk").writeText("not a package either")

		val result = JSONObject(JSON.stringify(apkListDataByJs(folder.path)))
		assertEquals(1, result.getInt("code"))
		val entries = result.getJSONArray("data").let { data -> List(data.length()) { data.getJSONObject(it) } }
		// Every file in the folder is listed, not only the packages that could be read: one entry
		// for each of the three files.
		assertEquals(3, entries.size)

		val apkEntry = entries.single { it.getString("file_path") == apk.absolutePath }
		assertEquals("Sample Game", apkEntry.getString("name"))
		assertEquals("com.example.sample", apkEntry.getString("pack_name"))
		val logo = Base64.getMimeDecoder().decode(apkEntry.getString("logo"))
		// The logo must decode from MIME Base64 to bytes that begin with the PNG signature.
		assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), logo.copyOf(4))
		// The size is expected in megabytes rounded to two places; for example, 1,572,864 bytes is
		// 1.5.
		assertEquals(Math.round(apk.length() / 1048576.0 * 100) / 100.0, apkEntry.getDouble("size"), 0.0)

		for (other in listOf("notes.txt", "broken.apk")) {
			val entry = entries.single { it.getString("file_path").endsWith(other) }
			assertEquals(other, entry.getString("name"))
			// A file that cannot be read as a package keeps its file name as its name, and its
			// logo and package name are empty strings.
			assertEquals("", entry.getString("logo"))
			assertEquals("", entry.getString("pack_name"))
		}
	}

	@Test
	fun aMissingFolderGivesMinusOne() {
		val result = JSONObject(JSON.stringify(apkListDataByJs(File(temp.root, "missing").path)))
		assertEquals(-1, result.getInt("code"))
		// A missing folder is expected to give code -1, with data holding the single string "1".
		assertEquals("1", result.getJSONArray("data").getString(0))
	}
}
