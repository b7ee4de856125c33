package unnamed;

import android.graphics.Region;
import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * One wrapper serving many roles: `type` picks the role and `delegate` holds the object each
 * method casts to. Calling a method whose cast doesn't match the role fails with
 * ClassCastException.
 */
public final class WrappedHandle implements CodecInputQueue, DatabaseDriver, ValueLookup, InstallDiagnostics, CastRequestCallback, CompletionListener, SuccessListener {
    public final byte type;
    public final Object delegate;

    public WrappedHandle(long[] initial) {
        this.type = 4;
        if (initial != null) {
            // The caller's array is copied, so later changes to it don't reach the list.
            long[] elements = Arrays.copyOf(initial, initial.length);
            LongList list = new LongList(elements.length);
            int size = list.size;
            if (size < 0) {
                CoroutineSupport.fail("");
                throw null;
            }
            // This inserts the copied values at index `size`, which is 0 for a new list, and moves
            // any tail to the right.
            if (elements.length != 0) {
                int newSize = elements.length + size;
                long[] content = list.content;
                if (content.length < newSize) {
                    // Capacity grows to at least 1.5 times the current length. A length of 4 that
                    // needs 5 becomes max(5, 6) = 6.
                    content = Arrays.copyOf(content, Math.max(newSize, (3 * content.length) / 2));
                    list.content = content;
                }
                int currentSize = list.size;
                // The tail moves only when inserting before the current end.
                if (size != currentSize) {
                    ArrayOps.copyRange(content, content, elements.length + size, size, currentSize);
                }
                ArrayOps.copyRange(elements, content, size, 0, elements.length);
                list.size += elements.length;
            }
            this.delegate = list;
        } else {
            this.delegate = new LongList();
        }
    }

    public static void setInsetsAnimationListener(View view, InsetsAnimationListener listener) {
        // A null listener clears the view's callback.
        view.setWindowInsetsAnimationCallback(listener != null ? new InsetsAnimationCallback(listener) : null);
    }

    @Override
    public void setParameters2(Bundle parameters) {
        ((MediaCodec) this.delegate).setParameters(parameters);
    }

    @Override
    public void queueSecureInputBuffer2(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, cryptoInfo.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public DatabaseConnection openDatabase(String _connectionString) {
        // When the helper has no database name, only ":memory:" may be opened.
        DatabaseOpenHelper helper = (DatabaseOpenHelper) delegate;
        String pathOrNull = helper.getDatabaseName();
        if (pathOrNull == null) {
            if (!_connectionString.equals(":memory:")) {
                ErrorThrower.fail(StringConcat.concat("This driver is configured to open an in-memory database but a file-based named '", _connectionString, "' was requested."));
                return null;
            }
        } else if (!pathOrNull.equals(_connectionString) && !Texts.substringAfterLast('/', pathOrNull, pathOrNull).equals(Texts.substringAfterLast('/', _connectionString, _connectionString))) {
            MessageErrors.fail("This driver is configured to open a database named '", ((DatabaseOpenHelper) delegate).getDatabaseName(), "' but '", _connectionString, "' was requested.");
            return null;
        }
        return new HelperConnection(helper.getDatabase());
    }

    @Override
    public void queueInputBuffer2(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void onRequestCompleted(String requestId, long operationType, int status, Object payload, long startTime, long endTime) {
        CastRequestTask task = (CastRequestTask) delegate;
        // If a result was already set, the error is only logged. Listeners are still notified
        // either way.
        try {
            Status status2 = new Status(status, null, null, null);
            task.setResult(new StatusResult(status2));
        } catch (IllegalStateException e) {
            CastLogger logger = CastRequestTracker.LOG;
            Object[] formatArgs = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", formatArgs), e);
        }
        // Iterating the CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // during the loop don't affect this pass.
        Iterator iterator = ((CopyOnWriteArrayList) task.owner.listeners).iterator();
        while (iterator.hasNext()) {
            ((RequestListener) iterator.next()).onRequestFinished(requestId, operationType, status, startTime, endTime);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
    }

    @Override
    public ValueEntry get(int index) {
        // The index is ignored; the single FloatPairEntry is always returned.
        return (FloatPairEntry) this.delegate;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reportInstallResult(int resultCode, Object failureArgument) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            // Code 9 and any unknown code log an empty message.
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 log at error level, and only they use failureArgument, which must
        // then be a Throwable or null. Every code still reaches setResultCode.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) failureArgument);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) delegate).setResultCode(resultCode);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    public long computeMaxVelocity(long packedValue) {
        VelocityTrackers trackers = (VelocityTrackers) delegate;
        // Both packed components must be strictly positive; zero or a negative value on either
        // axis is rejected.
        if (!(DurationMath.getX(packedValue) > 0.0f && DurationMath.getY(packedValue) > 0.0f)) {
            Requirements.fail("maximumVelocity should be a positive value. You specified=".concat(DurationMath.format(packedValue)));
        }
        // Each axis is computed by its own tracker, and the results are packed back into one long.
        return VelocityPacking.pack(((AxisVelocityTracker) trackers.xTracker).calculateVelocity(DurationMath.getX(packedValue)), ((AxisVelocityTracker) trackers.yTracker).calculateVelocity(DurationMath.getY(packedValue)));
    }

    public Position computeOffset(FloatPoint layoutDirection) {
        float x = layoutDirection.x;
        float y = layoutDirection.y;
        ListLayoutInfo layoutInfo = (ListLayoutInfo) delegate;
        int ordinal = layoutInfo.orientation.ordinal();
        long extent;
        // Ordinal 0 takes the low 32 bits of the packed viewport size and ordinal 1 takes the high
        // 32 bits.
        if (ordinal != 0) {
            if (ordinal != 1) {
                ErrorThrower.noWhenBranchMatched();
                return null;
            }
            extent = layoutInfo.getViewportSize() >> 32;
        } else {
            extent = layoutInfo.getViewportSize() & 4294967295L;
        }
        // y is measured back from the far edge. An extent of 1920 with y = 100 gives 1820.
        return new Position(x, (int) extent - y);
    }

    public ArrayList buildItems() {
        Iterable iterable = (Iterable) ((ListLayoutInfo) delegate).items;
        // The source size serves only as the initial capacity; 10 is used when no size is given.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            arrayList.add(new ListItem((ListItemInfo) iterator.next()));
        }
        return arrayList;
    }

    public void setRegion(IntRect rect) {
        ((Region) delegate).set(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onRequestReplaced(String requestId, long operationType, long oldEndTime, long newEndTime) {
        CastRequestTask task = (CastRequestTask) delegate;
        try {
            // The same status code 2103 goes to both the task and the listeners, so the two must
            // change together.
            Status status = new Status(2103, null, null, null);
            task.setResult(new StatusResult(task, status));
        } catch (IllegalStateException e) {
            CastLogger logger = CastRequestTracker.LOG;
            Object[] formatArgs = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", formatArgs), e);
        }
        Iterator iterator = ((CopyOnWriteArrayList) task.owner.listeners).iterator();
        while (iterator.hasNext()) {
            ((RequestListener) iterator.next()).onRequestFinished(requestId, operationType, 2103, oldEndTime, newEndTime);
        }
    }

    public WrappedHandle(ActivityHost activity) {
        this.type = 11;
        // getClass() makes a null activity throw at once.
        activity.getClass();
        // A weak reference, so this handle doesn't keep the activity alive.
        this.delegate = new WeakReference(activity);
    }

    public WrappedHandle(float pressure, float orientation) {
        this.type = 9;
        this.delegate = new FloatPairEntry(pressure, orientation);
    }

    public WrappedHandle(Object initial, byte index) {
        this.type = index;
        this.delegate = initial;
    }

    public WrappedHandle(byte initial) {
        this.type = initial;
        // Type 8 gets a SparseArray and type 10 gets velocity trackers; every other byte gets an
        // empty Region.
        switch (initial) {
            case 8:
                this.delegate = new SparseArray();
                break;
            case 10:
                this.delegate = new VelocityTrackers((byte) 1);
                break;
            default:
                this.delegate = new Region();
                break;
        }
    }

    public WrappedHandle(DatabaseOpenHelper callback) {
        this.type = 6;
        callback.getClass();
        this.delegate = callback;
    }

    public Task mapAppSetIdError(Task source) {
        AppSetIdClient callback = (AppSetIdClient) delegate;
        // Only failures that weren't canceled and carry an ApiError are remapped. Any other task
        // is returned unchanged.
        if (!source.isSuccessful() && !((TaskImpl) source).canceled) {
            Exception error = source.getException();
            if (error instanceof ApiError) {
                int statusCode = ((ApiError) error).status.statusCode;
                // These codes are retried through the fallback executor.
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    AppSetIdFallback fallback = (AppSetIdFallback) callback.fallback;
                    fallback.getClass();
                    CompletionSource completion = new CompletionSource();
                    ((ExecutorService) fallback.executor).execute(new FallbackRunnable(fallback, completion, (byte) 18));
                    return completion.task;
                }
                // 43000 and 15 are replaced with failed tasks carrying readable messages, and any
                // other code passes through.
                if (statusCode == 43000) {
                    TaskImpl failed = new TaskImpl();
                    failed.setException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    return failed;
                }
                if (statusCode == 15) {
                    TaskImpl failed = new TaskImpl();
                    failed.setException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    return failed;
                }
            }
        }
        return source;
    }

    @Override
    public void onSuccess(Object value) {
        switch (type) {
            case 17:
                ConsentResponse response = (ConsentResponse) value;
                CastLogger logger = AnalyticsConsentManager.LOG;
                boolean consented = false;
                // A null response, or any status code other than 1, resolves the consent as false.
                if (response != null) {
                    ConsentStatus result = response.body.status;
                    NullChecks.checkNotNull(result);
                    if (result.code == 1) {
                        consented = true;
                    }
                }
                ((CompletionSource) delegate).setResult(consented);
                break;
            default:
                new CastConfig((Bundle) value);
                break;
        }
    }

    @Override
    public void onComplete(Task source) {
        OutputSwitcherController controller = (OutputSwitcherController) delegate;
        boolean mediaTransfer = controller.mediaTransferEnabled;
        CastLogger logger = OutputSwitcherController.LOG;
        // Each flag is updated only when the task succeeded and the bundle holds its key;
        // otherwise the controller keeps its previous value.
        if (source.isSuccessful()) {
            Bundle bundle = (Bundle) source.getResult();
            if (bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
                boolean outputSwitcherFlag = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
                controller.outputSwitcherEnabled = outputSwitcherFlag;
                logger.debug("The module-to-client output switcher flag value is %b", Boolean.valueOf(outputSwitcherFlag));
            }
            if (bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK")) {
                boolean systemSwitcherFlag = bundle.getBoolean("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK");
                controller.showSystemOutputSwitcher = systemSwitcherFlag;
                logger.debug("The module-to-client show system output switcher on cast icon click flag value is %b", Boolean.valueOf(systemSwitcherFlag));
            }
        }
        boolean outputSwitcher = controller.outputSwitcherEnabled;
        boolean showSystemSwitcher = controller.showSystemOutputSwitcher;
        // Router parameters are built only when both the router and the cast options exist.
        if (controller.router != null && controller.castOptions != null) {
            CastOptionsInfo options = controller.castOptions;
            boolean transferToLocal = options.transferToLocalEnabled;
            // Each feature needs both the module flag and the matching cast option.
            boolean inAppSwitcher = showSystemSwitcher && options.inAppSwitcherEnabled;
            boolean sessionTransfer = outputSwitcher && options.sessionTransferEnabled;
            RouterParamsBuilder builder = new RouterParamsBuilder();
            builder.enabled = true;
            builder.sessionTransfer = sessionTransfer;
            builder.transferToLocal = transferToLocal;
            builder.outputSwitcher = inAppSwitcher;
            builder.extras = options.routingExtras;
            MediaRouterBridge.applyParams(controller.routerParams = new RouterParams(builder));
            Object[] formatArgs = {mediaTransfer, sessionTransfer, transferToLocal, inAppSwitcher};
            Log.i(logger.tag, logger.format("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", formatArgs));
            if (controller.switcherState != null) {
                // The switcher state is enabled only when media transfer and session transfer are
                // both on.
                controller.switcherState.enabled = mediaTransfer && sessionTransfer;
            }
            if (mediaTransfer && sessionTransfer) {
                FeatureTracker.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
            }
            if (transferToLocal) {
                FeatureTracker.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
            }
        }
    }
}
