package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

// For kinds 0 and 1, startValue holds the last interaction; otherwise it holds the elevation values.
internal fun progressCollector(
    kind: Int,
    animatable: Animatable<Dp, *>,
    targetValue: Dp,
    animate: Boolean,
    spec: Interaction?,
    startValue: Any,
): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        0, 1 -> {
            @Suppress("UNCHECKED_CAST")
            animateTo(animatable, targetValue, animate, spec, startValue as MutableState<Interaction?>)
        }
        else -> {
            val elevation = startValue as ElevationSet
            if (animatable.targetValue != targetValue) {
                if (!animate) {
                    animatable.snapTo(targetValue)
                } else {
                    val from = when (animatable.targetValue) {
                        0.dp -> PressInteraction.Press(Offset.Zero)
                        elevation.hovered -> HoverInteraction.Enter()
                        0.dp -> FocusInteraction.Focus()
                        else -> null
                    }
                    animatable.animateElevation(targetValue, from, spec)
                }
            }
        }
    }
}

private suspend fun animateTo(
    animatable: Animatable<Dp, *>,
    targetValue: Dp,
    animate: Boolean,
    spec: Interaction?,
    lastInteraction: MutableState<Interaction?>,
) {
    if (animatable.targetValue == targetValue) {
        return
    }
    if (!animate) {
        animatable.snapTo(targetValue)
    } else {
        animatable.animateElevation(targetValue, lastInteraction.value, spec)
    }
    lastInteraction.value = spec
}
