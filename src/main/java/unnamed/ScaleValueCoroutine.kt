/*
 * Sets the owner's animated scale state to the source's scale after ScaleConverter converts it.
 */
package unnamed

class ScaleValueCoroutine(
    private val owner: ObserverWrapper,
    private val source: ScaleSource,
    private val mode: Byte,
) {
    suspend fun run() {
        owner.animatedScale.setState(ScaleConverter.convert(source.scale))
    }
}
