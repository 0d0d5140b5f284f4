/*
 * Checks, through real temporary files, that a stream opened with m_3 and written to can be read
 * back with m_6. It also checks that m_3 lets a missing-parent failure surface as
 * NoSuchFileException itself.
 */
package io.dcloud.p

import java.nio.file.Files
import java.nio.file.NoSuchFileException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class ForwardersTest {
	@Test
	fun writesAndReadsAFileBack() {
		val path = Files.createTempDirectory("forwarders").resolve("data.bin")
		val bytes = byteArrayOf(1, 2, 3, 4)
		`g4$$ExternalSyntheticApiModelOutline0`.m_3(path, arrayOf()).use { it.write(bytes) }
		assertArrayEquals(bytes, `g4$$ExternalSyntheticApiModelOutline0`.m_6(path))
	}

	@Test
	fun sneakyThrowPassesTheCheckedExceptionOn() {
		// The three parent folders under the fresh temporary directory do not exist, so opening
		// the file cannot succeed.
		val missing = Files.createTempDirectory("forwarders").resolve("no/such/dir/data.bin")
		try {
			`g4$$ExternalSyntheticApiModelOutline0`.m_3(missing, arrayOf())
			fail("expected NoSuchFileException")
		} catch (e: Throwable) {
			assertTrue(e.toString(), e is NoSuchFileException)
		}
	}
}
