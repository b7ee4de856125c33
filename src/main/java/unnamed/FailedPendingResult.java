/*
 * Gives the Play services base class a FailedResult built from this pending result and the failure
 * Status, whenever a failed result is needed.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.Result;

/*
 * Pending result whose failures are reported as FailedResult.
 */
public final class FailedPendingResult extends BasePendingResult {
    @Override
    public final Result createFailedResult(Status status) {
        return new FailedResult(this, status);
    }
}
