// Hilt stand-in: EntryPointAccessors.fromApplication under the code's names; the application's generated component answers. The same R8 holder keeps awaitEachGesture.
package unnamed

object CommonUtils {
    /** The application's component as [entryPoint] (EntryPoints.get). */
    fun entryPoint(entryPoint: Class<*>, application: Any): Any = entryPoint.cast((application as ComponentHolder).getComponent())!!

    /** awaitEachGesture's single pass: [block] reads the scope's pointer events. */
    suspend fun awaitInput(scope: androidx.compose.ui.input.pointer.PointerInputScope, block: suspend (androidx.compose.ui.input.pointer.PointerInputScope) -> Unit) = block(scope)
}
