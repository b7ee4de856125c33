// Stand-in name: the real OkHttpClient as the code's CallFactory and CaptureHttpClient.
package unnamed;

import okhttp3.OkHttpClient;

public class CallFactory extends OkHttpClient implements CaptureHttpClient {
    public CallFactory() {
    }

    public CallFactory(CallFactoryBuilder builder) {
        super(builder.builder);
    }

    public CallFactory(OkHttpClient.Builder builder) {
        super(builder);
    }
}
