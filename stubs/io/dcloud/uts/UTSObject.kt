// Stand-in for the UTS runtime's objects, JS callbacks and JSON (io.dcloud.uts), which no
// registry serves.
package io.dcloud.uts

/** Marks a property that the runtime's JSON never leaves null. */
annotation class JsonNotNull

open class UTSObject

/** A JS object: the properties of a subclass, or the entries that _uO gives it. */
open class UTSJSONObject : UTSObject() {
	internal val entries = LinkedHashMap<String, Any?>()
}

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject {
	val jsonObject = UTSJSONObject()
	jsonObject.entries.putAll(pairs)
	return jsonObject
}

/** A JS function handed to a module; fnJS is free for the module to cache its own wrapper in. */
abstract class UTSCallback {
	open var fnJS: Any? = null

	abstract fun invoke(vararg args: Any?): Any?
}

/** Renders values as the host's console shows them. */
object JSON {
	fun stringify(value: Any?): String {
		val out = StringBuilder()
		write(out, value)
		return out.toString()
	}

	private fun write(out: StringBuilder, value: Any?) {
		when (value) {
			null -> out.append("null")
			is Boolean -> out.append(value)
			is Number -> out.append(formatNumber(value))
			is Collection<*> -> {
				out.append('[')
				value.forEachIndexed { index, item ->
					if (index > 0) out.append(',')
					write(out, item)
				}
				out.append(']')
			}
			is UTSObject -> {
				out.append('{')
				properties(value).entries.forEachIndexed { index, (key, item) ->
					if (index > 0) out.append(',')
					writeString(out, key)
					out.append(':')
					write(out, item)
				}
				out.append('}')
			}
			else -> writeString(out, value.toString())
		}
	}

	/** The _uO entries, then the fields that the object's own classes declare. */
	private fun properties(value: UTSObject): Map<String, Any?> {
		val properties = LinkedHashMap<String, Any?>()
		if (value is UTSJSONObject) properties.putAll(value.entries)
		val classes = generateSequence<Class<*>>(value.javaClass) { it.superclass }
			.takeWhile { it != UTSJSONObject::class.java && it != UTSObject::class.java }
		for (type in classes.toList().asReversed()) {
			for (field in type.declaredFields) {
				if (field.isSynthetic || '$' in field.name || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
				field.isAccessible = true
				properties[field.name] = field.get(value)
			}
		}
		return properties
	}

	private fun formatNumber(value: Number): String {
		val double = value.toDouble()
		return when {
			double.isNaN() || double.isInfinite() -> "null"
			double == Math.rint(double) && Math.abs(double) < 1e15 -> double.toLong().toString()
			else -> double.toString()
		}
	}

	private fun writeString(out: StringBuilder, text: String) {
		out.append('"')
		for (char in text) {
			when {
				char == '"' || char == '\\' -> out.append('\\').append(char)
				char < ' ' -> out.append(String.format("\\u%04x", char.code))
				else -> out.append(char)
			}
		}
		out.append('"')
	}
}
