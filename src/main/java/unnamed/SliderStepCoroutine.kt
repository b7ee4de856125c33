/*
 * Animates a slider from its current offset to the offset of a given value and moves the target to
 * each updated position.
 */
package unnamed

class SliderStepCoroutine(
    private val owner: SliderController,
    private val duration: Float,
) {
    suspend operator fun invoke(target: SliderState2, state: SliderState, value: Any?) {
        val step = state.offsetOf(value)
        // A value with no offset (NaN) leaves the slider unchanged.
        if (step.isNaN()) return

        // A NaN current offset makes the animation start at 0.
        var previous = if (owner.offset.currentValue().isNaN()) 0.0f else owner.offset.currentValue()

        animateBetween(previous, step, duration, owner.config.value.animationSpec) { updated ->
            target.moveTo(updated)
            previous = updated
        }
    }
}
