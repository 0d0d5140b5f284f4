/*
 * Reports the app's theme as "dark" when the current configuration is in night mode, otherwise
 * "light".
 */
package uts.sdk.modules.getAppTheme

import android.content.res.Configuration
import io.dcloud.uts.UTSAndroid

fun getAppTheme(): String {
	val appContext = UTSAndroid.getAppContext()!!; //获取全局context
	// Masking keeps only the night bits, so an undefined night setting also gives light.
	val isNightMode = (appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
	if (isNightMode) {
		return "dark";
	}
	return "light";
}

fun getAppThemeByJs(): String {
	return getAppTheme()
}
