/*
 * The state is built from a SwitchableSuspendLambda of kind 11 wrapped in a callback flow, then
 * shared on a scope of its own. Reading the active network in the constructor gives isOnline a
 * real value before the flow's first emission, so a reader never sees a placeholder. Online here
 * means the active network reports the internet capability.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharingStarted;

/**
 * Exposes connectivity as a state. It starts from a synchronous snapshot and is then kept current
 * by a callback flow.
 */
public final class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final StateFlowHolder isOnline;

    public NetworkMonitor(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        this.connectivityManager = connectivityManager;
        // The monitor passes itself to the producer block, which therefore must not need more of
        // it than the connectivity manager set just above.
        SwitchableSuspendLambda switchableSuspendLambda = new SwitchableSuspendLambda(this, (byte) 11);
        BufferOverflow overflowPolicy = BufferOverflow.SUSPEND;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        FlowAdapter flow = FlowCreator.wrap(new CallbackFlowProducer(switchableSuspendLambda, emptyContext, -2, overflowPolicy));
        // The sharing scope gets a fresh job plus the background dispatcher, so its lifetime does
        // not depend on the caller's scope.
        CoroutineScope scope = Scopes.create(JobKt.Job(null).plus(Dispatchers.getDefault()));
        // With no active network, the capabilities are null and the initial value is false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Eagerly starts sharing at once and keeps going for the scope's life; nothing in this
        // class cancels that scope, so collection lasts as long as the process.
        this.isOnline = ChannelUtils.toState(flow, scope, SharingStarted.Companion.getEagerly(), Boolean.valueOf(networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)));
    }
}
