package ru.evnotec.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ComponentLookup

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun theAccountCardRegistersANewUserUploadsAnAvatarAndLogsOut() = Launcher.withApp { activity ->
        val auth = ComponentLookup.bindings(activity).authRepositoryProvider.get()
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Not signed in")
        Launcher.perform(activity, "tap:Register")
        val (name, password) = Launcher.views<EditText>(activity)
        name.setText(" Alice ")
        password.setText("12345")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Register")
        assertTrue(Launcher.screen(activity), "The password must be at least six characters long." in Launcher.screen(activity))
        password.setText("secret1")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Register")
        Launcher.settle(1)
        val screen = Launcher.screen(activity)
        assertTrue(screen, screen.lines().count { it.trim() == "alice" } == 2 && "Log out" in screen)
        Launcher.perform(activity, "tap:Avatar")
        val picker = shadowOf(activity).nextStartedActivityForResult
        val image = Uri.parse("content://media/picked/1")
        val bytes = byteArrayOf(1, 2, 3, 4)
        shadowOf(activity.contentResolver).registerInputStream(image, bytes.inputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        Launcher.settle(1)
        val avatar = runBlocking { auth.tokens.loadAccount() }!!.user.imageUrl!!
        assertTrue(Launcher.screen(activity), "<$avatar>" in Launcher.screen(activity))
        assertArrayEquals(bytes, java.net.URL(avatar).readBytes())
        Launcher.perform(activity, "tap:Log out")
        val after = Launcher.screen(activity)
        assertTrue(after, "alice" !in after && "Not signed in" in after && Launcher.views<EditText>(activity).size == 2)
        assertTrue(auth.session == null && runBlocking { auth.tokens.loadAccount() } == null)
    }
}
