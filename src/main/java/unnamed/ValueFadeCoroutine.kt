/*
 * Mode 0 sets the fraction to 1 when checked and to 0 otherwise. Other modes, unless it is
 * running, set it to the drag offset divided by the total offset.
 */
package unnamed

class ValueFadeCoroutine(
    private val owner: SliderOwner,
    private val mode: Byte,
) {
    suspend fun run() {
        when (mode.toInt()) {
            0 -> owner.fraction.animatable.setState(if (owner.isChecked) 1.0f else 0.0f)
            else -> if (!owner.fraction.animatable.isRunning()) {
                owner.fraction.animatable.setState(owner.dragOffset.currentValue() / owner.totalOffset())
            }
        }
    }
}
