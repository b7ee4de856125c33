package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class MenuClickListener
implements MenuItem.OnMenuItemClickListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public MenuClickListener(Object object, Object object2, byte by) {
        this.kind = by;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        byte by = this.kind;
        Object object2 = this.second;
        Object object = this.first;
        // Kind 0 runs the click handler on the item; any other kind launches the classification's
        // intent. Both consume the click.
        switch (by) {
            case 0: {
                ClickAction clickAction = (ClickAction) object;
                ItemClick itemClick = (ItemClick) object2;
                clickAction.handler.invoke(itemClick.item);
                return true;
            }
            default: {
                Context context = (Context) object;
                TextClassification classification = (TextClassification) object2;
                String string = classification.getText();
                // Equal texts give equal request codes, so the matching PendingIntent is updated
                // rather than duplicated; null text uses 0.
                int n = string != null ? string.hashCode() : 0;
                // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT.
                IntentLauncher.launch(PendingIntent.getActivity(context, n, classification.getIntent(), 67108864 | 134217728));
                return true;
            }
        }
    }
}
