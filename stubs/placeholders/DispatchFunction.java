// Placeholder (not a library stand-in) so CaptureDataSource builds before src/main/java/unnamed/DispatchFunction.java compiles: delete it (and its exclude) when that file enters the build.
package unnamed;

/** DispatchFunction's kind 18 as the capture uses it: a capture session that ended is stopped on its recorder; 22 and 23 are the sleep timer's sleepIn. */
public final class DispatchFunction implements SingleArgFunction {
    private final Object receiver;
    private final byte kind;

    public DispatchFunction(int arity, Object receiver, Class cls, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        if (kind == 22 || kind == 23) {
            SleepTimerViewModel vm = (SleepTimerViewModel) receiver;
            vm.dispatch(new SleepTimerLambda(vm, ((Number) o).intValue(), null, (byte) 1));
            return kotlin.Unit.INSTANCE;
        }
        StreamCacheWriter handle = (StreamCacheWriter) o;
        StreamRecorder recorder = (StreamRecorder) receiver;
        synchronized (recorder.stateLock) {
            recorder.stopRecording(handle);
            if (handle == recorder.session) {
                recorder.updateState();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
