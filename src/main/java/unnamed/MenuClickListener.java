/*
 * Handles a menu item click in one of two ways chosen by kind. Kind 0 runs a ClickAction handler
 * on an ItemClick's item. Any other kind wraps a TextClassification's intent in an immutable
 * PendingIntent and launches it. Both paths return true, so the click is always reported as
 * handled.
 */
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

    public MenuClickListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                ClickAction clickAction = (ClickAction) first;
                ItemClick itemClick = (ItemClick) second;
                clickAction.handler.invoke(itemClick.item);
                return true;
            }
            default: {
                Context context = (Context) first;
                TextClassification classification = (TextClassification) second;
                String text = classification.getText();
                // The request code is the text's hash, or 0 for null text, so equal texts map to
                // the same PendingIntent, which FLAG_UPDATE_CURRENT refreshes instead of
                // duplicating.
                int requestCode = text != null ? text.hashCode() : 0;
                IntentLauncher.launch(PendingIntent.getActivity(context, requestCode, classification.getIntent(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return true;
            }
        }
    }
}
