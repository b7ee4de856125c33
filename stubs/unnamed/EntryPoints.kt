// Hilt stand-in: EntryPointAccessors.fromApplication under the code's names; the application's generated component answers.
package unnamed

object CommonUtils {
    /** The application's component as [entryPoint] (EntryPoints.get). */
    fun entryPoint(entryPoint: Class<*>, application: Any): Any = entryPoint.cast((application as ComponentHolder).getComponent())!!
}
