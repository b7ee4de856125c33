package unnamed;

import androidx.compose.ui.input.pointer.PointerEventPass;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Recognizes a gesture from either a single tracked pointer or a single tracked sample.
 * Recognition moves through the states "idle", "waiting" and "recognized".
 */
public class GestureRecognizer extends RecognizerBase {
    public Pointer activePointer;  // pointer-track active gesture
    public Sample  activeSample;   // sample-track active gesture

    @Override
    public final void processPointers(PointerBatch batch, PointerEventPass phase, long size) {
        super.processPointers(batch, phase, size);
        // In the Final phase a pointer consumed by another handler cancels tracking, and a
        // finished "recognized" state drops back to "idle" so the next down can start a new
        // gesture.
        if (phase == PointerEventPass.Final) {
            // Cancel when another pointer has been consumed while tracking.
            if (activePointer != null) {
                List<Pointer> list = batch.pointers;
                int n = list.size();
                for (int i = 0; i < n; ++i) {
                    Pointer p = list.get(i);
                    // The tracked pointer is skipped because this recognizer consumes it itself on
                    // down and on release; only other consumed pointers cancel.
                    if (p.isConsumed() && p != activePointer) {
                        reset(false);
                        break;
                    }
                }
            }
            if (Intrinsics.areEqual(state, "recognized")) {
                state = "idle";
            }
        } else if (phase != PointerEventPass.Main) {
            // Nothing to do in other phases.
        } else if (activePointer != null) {
            // Currently tracking a pointer.
            List<Pointer> list = batch.pointers;
            int n = list.size();
            // Recognized once every pointer has been released.
            boolean lifted = true;
            for (int i = 0; i < n; ++i) {
                Pointer p = list.get(i);
                if (PointerUtils.isReleased(p)) continue;
                lifted = false;
                break;
            }
            if (lifted) {
                // The release is marked consumed even when disabled; only the state change and
                // callbacks depend on enabled.
                list.get(0).consume();
                if (enabled) {
                    state = "recognized";
                    onRecognized(false, activePointer.position);
                    onFinished();
                }
                // The tracked pointer is cleared in both cases, so a disabled recognizer still
                // ends tracking on release.
                activePointer = null;
            } else {
                // Cancel when a pointer was consumed or left the bounds.
                long padding = touchPadding(size);
                n = list.size();
                for (int i = 0; i < n; ++i) {
                    Pointer p = list.get(i);
                    if (!p.isConsumed() && !PointerUtils.isOutOfBounds(p, size, padding)) continue;
                    this.reset(false);
                    break;
                }
            }
        } else {
            // No active pointer; look for a new single pointer-down.
            if (GestureGate.isFirstDown(batch, true)) {
                // The first pointer is consumed and tracked whether or not enabled; enabled only
                // gates the "waiting" state and onPointerDown.
                Pointer p = (Pointer) batch.pointers.get(0);
                p.consume();
                activePointer = p;
                if (enabled) {
                    state = "waiting";
                    onPointerDown(p);
                }
            }
        }
    }

    @Override
    public final void processSamples(SampleBatch batch, PointerEventPass phase) {
        ArrayList<Sample> list = (ArrayList<Sample>) batch.samples;
        prepare();
        // The listener is created and attached once, the first time this runs while enabled, and
        // kept afterwards.
        if (enabled && listener == null) {
            Listener created = new Listener(this);
            attach(created);
            listener = created;
        }
        if (phase == PointerEventPass.Final) {
            if (activeSample != null) {
                int n = list.size();
                for (int i = 0; i < n; ++i) {
                    Sample s = list.get(i);
                    // A handled sample other than the tracked one cancels sample tracking; the
                    // tracked sample is handled by this recognizer itself.
                    if (!s.handled || s == activeSample) continue;
                    this.reset(true);
                    break;
                }
            }
            if (Intrinsics.areEqual(state, "recognized")) {
                state = "idle";
            }
        } else if (phase != PointerEventPass.Main) {
            // Nothing to do in other phases.
        } else {
            if (activeSample != null) {
                // Currently matching; cancel when a sample was handled or moved beyond the touch slop.
                int n;
                for (int i = 0; i < list.size(); ++i) {
                    Sample s = list.get(i);
                    // The first sample that is handled or not released after a press ends this
                    // pass: reset if any sample is handled or lies beyond touch slop from the
                    // tracked sample, otherwise return with tracking kept.
                    if (!s.handled && s.active && s.released) continue;
                    float threshold = ((TouchConfig) FlowCreator.currentValue(this, LocalsKey.touchConfig)).touchSlop();
                    n = list.size();
                    for (int j = 0; j < n; ++j) {
                        Sample s2 = list.get(j);
                        boolean tooFar = Math.abs(OffsetMath.distance(OffsetMath.minus(s2.position, activeSample.position)))
                                > threshold;
                        if (s2.handled || tooFar) {
                            this.reset(true);
                            return;
                        }
                    }
                    return;
                }
                // Sample recognized.
                list.get(0).handled = true;
                if (enabled) {
                    state = "recognized";
                    onRecognized(true, activeSample.position);
                    onFinished();
                }
                activeSample = null;
            } else {
                // Look for a down sample to start sample tracking.
                int n = list.size();
                for (int i = 0; i < n; ++i) {
                    Sample s = list.get(i);
                    // Any down sample starts tracking, but the first sample in the list is the one
                    // marked handled and tracked.
                    if (AnimationRunner.isDown(s)) {
                        Sample first = list.get(0);
                        first.handled = true;
                        activeSample = first;
                        if (enabled) {
                            state = "waiting";
                            onSampleDown(first);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clears only the track named by isSample; the other track is left as is. onReset runs before
     * the state returns to "idle".
     */
    public final void reset(boolean isSample) {
        if (isSample) {
            activeSample = null;
        } else {
            activePointer = null;
        }
        this.onReset(isSample);
        state = "idle";
    }

    @Override
    public final void release() {
        // A pending event is sent at most once and then dropped; only the pointer track is reset.
        EventSink eventSink = this.eventSink;
        if (eventSink != null) {
            Event event = pendingEvent;
            if (event != null) {
                eventSink.send(new EventWrapper(event));
            }
        }
        pendingEvent = null;
        reset(false);
    }

    @Override
    public final void cancel() {
        // Cancelling resets the sample track only; a tracked pointer survives.
        reset(true);
    }

    public GestureRecognizer(EventSink eventSink, RecognizerConfig config, boolean first, boolean second, String name, RecognizerCallback callback, Function0<Object> onEvent) {
        super(eventSink, config, first, second, name, callback, onEvent);
    }
}
