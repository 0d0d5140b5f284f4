// Stand-in for the UTS runtime of the uni-app X host (io.dcloud.uts), which no registry serves:
// only the members that the modules and the start call.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import kotlin.concurrent.thread

object UTSAndroid {
	/** The running Application. */
	fun getAppContext(): Context? = ActivityThread.currentApplication()

	fun getDispatcher(name: String): UTSDispatcher = UTSDispatcher(name)
}

class UTSDispatcher(val name: String) {
	/** Runs the block on a background thread. */
	fun async(block: () -> Unit) {
		thread(name = name) { block() }
	}
}
