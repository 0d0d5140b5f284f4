/*
 * Switches the enabled launcher alias through the two exports and reads it back. The list passed
 * to them holds a default and nine presets.
 */
package uts.sdk.modules.appLauncherIcon

import io.dcloud.uts._uA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLauncherIconTest {
	private val default = "com.dalterel.acg.LauncherIconDefault"
	private val aliases = _uA(default, *Array(9) { "com.dalterel.acg.LauncherIconPreset${it + 1}" })

	@Test
	fun switchesTheEnabledAliasAndRefusesOthers() {
		// Before any switch, the default alias is expected to be the enabled one.
		assertEquals(default, getEnabledLauncherComponentByJs(aliases, default))

		assertTrue(setEnabledLauncherComponentByJs("com.dalterel.acg.LauncherIconPreset3", aliases))
		assertEquals("com.dalterel.acg.LauncherIconPreset3", getEnabledLauncherComponentByJs(aliases, default))

		// An alias outside the list is refused with false, and the previously enabled alias stays
		// enabled.
		assertFalse(setEnabledLauncherComponentByJs("com.dalterel.acg.LauncherIconOther", aliases))
		assertEquals("com.dalterel.acg.LauncherIconPreset3", getEnabledLauncherComponentByJs(aliases, default))
	}
}
