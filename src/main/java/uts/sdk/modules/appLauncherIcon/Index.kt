/*
 * Switches which of several launcher components is enabled, so the app's home-screen entry can
 * change, and reports which one is currently enabled. Both operations go through the app context's
 * PackageManager and swallow any error, falling back to the default name or to false. The ByJs
 * functions only forward to the plain ones.
 */
package uts.sdk.modules.appLauncherIcon

import android.content.ComponentName
import android.content.pm.PackageManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray

/**
 * Linear search by string equality; an empty list gives false.
 */
fun hasComponent(componentNames: UTSArray<String>, componentName: String): Boolean {
	for (index in componentNames.indices) {
		if (componentNames[index] == componentName) {
			return true
		}
	}
	return false
}

/**
 * Returns the first listed name whose state is explicitly enabled; components still in the default
 * state do not count, so without an earlier explicit enable the result is defaultComponent, as it
 * also is on a null context or any exception.
 */
fun getEnabledLauncherComponent(componentNames: UTSArray<String>, defaultComponent: String): String {
	try {
		val appContext = UTSAndroid.getAppContext()
		if (appContext != null) {
			val packageManager = appContext.packageManager
			for (index in componentNames.indices) {
				val componentName = componentNames[index]
				val componentSetting = packageManager.getComponentEnabledSetting(ComponentName(appContext, componentName))
				if (componentSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
					return componentName
				}
			}
		}
	} catch (e: Throwable) {}
	return defaultComponent
}

/**
 * Returns false without changing anything when activeComponent is not in the list or no context is
 * available.
 */
fun setEnabledLauncherComponent(activeComponent: String, componentNames: UTSArray<String>): Boolean {
	try {
		if (!hasComponent(componentNames, activeComponent)) {
			return false
		}
		val appContext = UTSAndroid.getAppContext() ?: return false
		val packageManager = appContext.packageManager
		// The active component is enabled before the others are disabled, so no listed component
		// is ever left the only one missing; DONT_KILL_APP keeps the running process alive.
		for (index in componentNames.indices) {
			val componentName = componentNames[index]
			if (componentName == activeComponent) {
				packageManager.setComponentEnabledSetting(ComponentName(appContext, componentName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
			}
		}
		for (index in componentNames.indices) {
			val componentName = componentNames[index]
			if (componentName != activeComponent) {
				packageManager.setComponentEnabledSetting(ComponentName(appContext, componentName), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
			}
		}
		return true
	} catch (e: Throwable) {}
	return false
}

fun getEnabledLauncherComponentByJs(componentNames: UTSArray<String>, defaultComponent: String): String {
	return getEnabledLauncherComponent(componentNames, defaultComponent)
}

fun setEnabledLauncherComponentByJs(activeComponent: String, componentNames: UTSArray<String>): Boolean {
	return setEnabledLauncherComponent(activeComponent, componentNames)
}
