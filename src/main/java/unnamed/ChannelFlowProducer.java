package unnamed;

public abstract class ChannelFlowProducer extends o30 {
    public final rf1 delegate;

    public ChannelFlowProducer(rf1 flow, xi0 context, int capacity, mx overflow) {
        super(context, capacity, overflow);
        this.delegate = flow;
    }

    @Override
    public final Object a(sf1 collector, vh0 continuation) {
        // The direct-collection shortcuts apply only when capacity is -3; any other value goes
        // through the superclass.
        int capacity = this.b;
        if (capacity == -3) {
            xi0 collectContext = continuation.getContext();
            Boolean initial = Boolean.FALSE;
            zb0 folder = new zb0((byte) 15);
            xi0 flowContext = this.a;
            xi0 newContext = !((Boolean) flowContext.u(folder, initial)).booleanValue() ? collectContext.M(flowContext) : dr.o(collectContext, flowContext, false);
            // With an unchanged context the delegate is collected inline, with no channel in
            // between.
            if (v62.o(newContext, collectContext)) {
                Object collected = collectDelegate(collector, continuation);
                // COROUTINE_SUSPENDED is passed back as is; any other result is reported as vm5.a.
                return collected == hj0.COROUTINE_SUSPENDED ? collected : vm5.a;
            }
            yp1 key = yp1.k;
            // When only the yp1.k element matches, collection runs in newContext. The collector is
            // wrapped in n8 unless it is already a wn4 or ji3.
            if (v62.o(newContext.P(key), collectContext.P(key))) {
                xi0 collectorContext = continuation.getContext();
                if (!(collector instanceof wn4) && !(collector instanceof ji3)) {
                    collector = new n8(collector, collectorContext);
                }
                j block = new j(this, null, (byte) 9);
                Object result = yl3.R(newContext, collector, ln0.I(newContext), block, continuation);
                return result == hj0.COROUTINE_SUSPENDED ? result : vm5.a;
            }
        }
        Object collect = super.a(collector, continuation);
        return collect == hj0.COROUTINE_SUSPENDED ? collect : vm5.a;
    }

    @Override
    public final Object e(g14 scope, vh0 continuation) {
        Object collectDelegate = collectDelegate(new wn4(scope), continuation);
        return collectDelegate == hj0.COROUTINE_SUSPENDED ? collectDelegate : vm5.a;
    }

    public Object collectDelegate(sf1 collector, vh0 continuation) {
        Object result = this.delegate.a(collector, continuation);
        return result == hj0.COROUTINE_SUSPENDED ? result : vm5.a;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.delegate).append(" -> ").append(super.toString()).toString();
    }
}
