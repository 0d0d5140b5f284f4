// Stand-in for the UTS runtime's JS array (io.dcloud.uts), which no registry serves.
package io.dcloud.uts

open class UTSArray<E> : ArrayList<E>() {
	val length: Int
		get() = size

	fun push(vararg items: E): Int {
		addAll(items)
		return size
	}

	/** Removes deleteCount elements from start. */
	fun splice(start: Int, deleteCount: Int) {
		subList(start, minOf(size, start + deleteCount)).clear()
	}

	fun slice(): UTSArray<E> {
		val copy = _uA<E>()
		copy.addAll(this)
		return copy
	}
}

fun <E> _uA(vararg items: E): UTSArray<E> {
	val array = UTSArray<E>()
	array.addAll(items)
	return array
}
