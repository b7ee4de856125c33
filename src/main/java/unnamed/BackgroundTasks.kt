/*
 * Each suspending extension here runs one job against its receiver's state: submitting the auth
 * form, refreshing a magnifier on request, rewriting the now-playing widget as paused, toggling a
 * slider, or running a pointer handler inside its input scope.
 */
package unnamed

import android.widget.Magnifier

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import androidx.compose.ui.input.pointer.PointerInputScope
import ru.evnotec.mobile.core.player.PlaybackService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.first as firstValue

/**
 * Login or register is chosen by the form mode. On failure, the error's type is stored, or UNKNOWN
 * when the exception is not an AuthError, along with its details. On success, only the password
 * field is cleared.
 */
suspend fun AuthController.submitAuth() {
    val mode = form.mode.value
    val email = form.email.value
    val password = form.password.value
    val authResult = when (mode) {
        AuthMode.SIGN_IN -> repo.login(email, password)
        AuthMode.SIGN_UP -> repo.register(email, password)
    }

    form.loading.value = false
    val error = authResult.exceptionOrNull() as? AuthError
    if (authResult.isFailure) {
        form.errorType.value = error?.type ?: AuthErrorType.UNKNOWN
        form.errorMessage.value = error?.details
    } else {
        form.password.value = ""
    }
}

suspend fun AudioMagnifier.watchMagnifier() {
    updateRequests?.awaitNext()

    // The loop never exits by itself. When updateRequests is null, nothing suspends between
    // passes.
    while (true) {
        if (magnifierHolder != null) {
            val runner = MagnifierUpdater(14)
            // Wait for the next frame before refreshing the magnifier
            ScopeRunner.on(coroutineContext).run(KeepAlive(runner, 1))
            // The holder is read again after the frame wait, so a holder cleared during that wait
            // is skipped rather than updated.
            magnifierHolder?.let { (it.magnifier as Magnifier).update() }
        }

        updateRequests?.awaitNext()
    }
}

/**
 * Copies the stored widget data once, with playing forced to false. If the data already says
 * paused, update sees an equal value and writes nothing.
 */
suspend fun PlaybackService.updateNowPlayingWidget() {
    val current = NowPlayingWidget.dataFlow(applicationContext).firstValue()
    NowPlayingWidget.update(
        applicationContext,
        WidgetRef(
            station = current.station,
            title = current.title,
            artist = current.artist,
            artwork = current.artwork,
            playing = false,
            artworkIsLogo = current.artworkIsLogo
        )
    )
}

suspend fun SliderOwner.toggleSlider() {
    if (!expanded) expand() else collapse()
}

suspend fun PointerInputScope.runPointerHandler() {
    val handler: PointerInputEventHandler = eventHandler
    with(handler) { invoke() }
}
