package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoveIconTest {

    @Test
    public void removeIconShowsItsLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeContentView view = new ComposeContentView(activity);
        view.setContent(LambdaSwitch.LAMBDA_19);
        activity.setContentView(view);
        ImageView icon = (ImageView) view.getChildAt(0);
        assertEquals(activity.getString(R.string.remove_yt_video), icon.getContentDescription());
    }
}
