// Stand-in: the R8-outlined hash and toString steps of data classes.
package unnamed

object HashHelpers {
    @JvmStatic fun combineString(value: String, hash: Int, multiplier: Int) = (hash + value.hashCode()) * multiplier
    @JvmStatic fun combineInt(value: Int, hash: Int, multiplier: Int) = (hash + value) * multiplier
    @JvmStatic fun finishString(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) =
        builder.append(a).append(b).append(c).append(d).toString()
}

object TextBuilders {
    @JvmStatic fun begin(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?) = StringBuilder().append(a).append(b).append(c).append(d).append(e)
    @JvmStatic fun appendPair(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        builder.append(a).append(b).append(c).append(d)
    }
}
