// Glance stand-in: the receiver a widget click's broadcast reaches; it runs the click's action callback.
package androidx.glance.appwidget.action

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionCallback
import unnamed.ActionParam
import unnamed.ActionParams

class ActionCallbackBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val result: PendingResult? = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            // Any failure here, including the !! on a missing callback extra, escapes the
            // coroutine uncaught, while Glance's receiver catches such failures and logs them.
            try {
                val callback = Class.forName(intent.getStringExtra(CALLBACK)!!).getDeclaredConstructor().newInstance() as ActionCallback
                val params = intent.getStringArrayListExtra(PARAMS).orEmpty().map { ActionParam(it) }
                callback.onAction(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), ActionParams(params))
            } finally {
                result?.finish()
            }
        }
    }

    companion object {
        const val CALLBACK = "androidx.glance.appwidget.action.CALLBACK"
        const val PARAMS = "androidx.glance.appwidget.action.PARAMS"
    }
}
