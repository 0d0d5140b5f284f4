/*
 * Checks that the theme export returns "light" under the default configuration and "dark" when the
 * night qualifier is set.
 */
package uts.sdk.modules.getAppTheme

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GetAppThemeTest {
	@Test
	fun lightByDefault() {
		assertEquals("light", getAppThemeByJs())
	}

	@Test
	@Config(qualifiers = "night")
	fun darkInNightMode() {
		assertEquals("dark", getAppThemeByJs())
	}
}
