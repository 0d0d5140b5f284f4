/*
 * Runs one module export per test invocation, the way a page would call it. The export name comes
 * from the "call" system property and its arguments from the comma-separated "args" property.
 * Plain exports print their return value through JSON.stringify. The extraction exports report
 * through success, fail and complete callbacks instead, so a CountDownLatch released in complete
 * keeps the test method alive until they have printed.
 */
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSCallback
import io.dcloud.uts._uA
import java.util.concurrent.CountDownLatch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uts.sdk.modules.app7zFile.ExtractInstallApkOptionsJSONObject
import uts.sdk.modules.app7zFile.Unzip7zFileOptionsJSONObject
import uts.sdk.modules.app7zFile.extractInstallApkByJs
import uts.sdk.modules.app7zFile.offExtractInstallApkProgressByJs
import uts.sdk.modules.app7zFile.onExtractInstallApkProgressByJs
import uts.sdk.modules.app7zFile.unzip7zFileByJs
import uts.sdk.modules.appGetApkInfo.apkListDataByJs
import uts.sdk.modules.appLauncherIcon.getEnabledLauncherComponentByJs
import uts.sdk.modules.appLauncherIcon.setEnabledLauncherComponentByJs
import uts.sdk.modules.getAppTheme.getAppThemeByJs

/**
 * The start: plays the uni-app X host's part, calling one export the way a page does.
 * mvn -q test -Dtest=UniAppHost -Dcall=<export> -Dargs=<a,b,...> [-Dnight=true]
 */
@RunWith(RobolectricTestRunner::class)
class UniAppHost {
	@Test
	fun call() {
		// An unset "args" gives "", and splitting that yields one empty string, so the filter
		// turns it into an empty list. Empty pieces such as the middle of "a,,b" are dropped too.
		// A missing argument surfaces as an index exception at args[0] or args[1].
		val args = System.getProperty("args", "").split(',').filter { it.isNotEmpty() }
		when (System.getProperty("call")) {
			"apkListDataByJs" -> println(JSON.stringify(apkListDataByJs(args[0])))
			"unzip7zFileByJs" -> {
				val done = CountDownLatch(1)
				unzip7zFileByJs(Unzip7zFileOptionsJSONObject().apply {
					sevenZFilePath = args[0]
					unzipTargetDir = args[1]
					success = printer("success")
					fail = printer("fail")
					complete = callback { done.countDown() }
				})
				// Blocks until complete counts the latch down; without it the test could end
				// before success or fail has printed.
				done.await()
			}
			"extractInstallApkByJs" -> {
				val done = CountDownLatch(1)
				val progress = printer("progress")
				// The listener is registered before extraction starts so that the earliest
				// progress event is printed; it is removed afterwards with the same callback
				// object.
				onExtractInstallApkProgressByJs(progress)
				extractInstallApkByJs(ExtractInstallApkOptionsJSONObject().apply {
					archiveFilePath = args[0]
					extractTargetDir = args[1]
					// Stays null when only an archive path and a target folder are given.
					requestId = args.getOrNull(2)
					success = printer("success")
					fail = printer("fail")
					complete = callback { done.countDown() }
				})
				done.await()
				offExtractInstallApkProgressByJs(progress)
			}
			"setEnabledLauncherComponentByJs" -> {
				// For this call, args[0] is the alias to enable and the remaining arguments form
				// the alias list; aliases[0] is then passed as the default when reading the result
				// back.
				val aliases = _uA(*args.drop(1).toTypedArray())
				println(setEnabledLauncherComponentByJs(args[0], aliases))
				println(getEnabledLauncherComponentByJs(aliases, aliases[0]))
			}
			"getEnabledLauncherComponentByJs" -> println(getEnabledLauncherComponentByJs(_uA(*args.drop(1).toTypedArray()), args[0]))
			"getAppThemeByJs" -> {
				// "+night" adds the night qualifier to the current Robolectric configuration
				// before the theme is read.
				if (System.getProperty("night") == "true") RuntimeEnvironment.setQualifiers("+night")
				println(getAppThemeByJs())
			}
			else -> println("exports: apkListDataByJs, unzip7zFileByJs, extractInstallApkByJs, setEnabledLauncherComponentByJs, getEnabledLauncherComponentByJs, getAppThemeByJs")
		}
	}

	private fun printer(label: String) = callback { println("$label: ${JSON.stringify(it)}") }

	/**
	 * Only the first argument reaches the block, so an invoke with no arguments fails at args[0].
	 */
	private fun callback(block: (Any?) -> Unit) = object : UTSCallback() {
		override fun invoke(vararg args: Any?): Any? {
			block(args[0])
			return null
		}
	}
}
