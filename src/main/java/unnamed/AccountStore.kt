/*
 * Stores one signed-in account in a preferences DataStore and rebuilds it as a Session.
 * saveAccount passes the password and token through the cipher and writes every field in one edit.
 * loadAccount reads one snapshot and decrypts them back. clearAccount wipes the store, and the
 * companion keys are shared by both directions, so renaming a key hides values already written.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class AccountStore(context: Context, private val cipher: Xor) {
    private val dataStore = context.accountDataStore

    /**
     * Returns null when the username, password, token or user id is missing, or when either
     * decrypt gives null; a missing profile name falls back to the username and a missing avatar
     * stays null.
     */
    suspend fun loadAccount(): Session? {
        val data = dataStore.data.first()

        val username = data[usernameKey] ?: return null
        return Session(
            username,
            cipher.decrypt(data[passwordKey] ?: return null) ?: return null,
            cipher.decrypt(data[tokenKey] ?: return null) ?: return null,
            User(
                userId = data[userIdKey] ?: return null,
                name = data[profileNameKey] ?: username,
                imageUrl = data[avatarKey],
            ),
        )
    }

    suspend fun clearAccount() {
        dataStore.edit {
            // Removes every key in accountDataStore, not only the six account keys.
            it.clear()
        }
    }

    suspend fun saveAccount(session: Session) {
        val password = cipher.encrypt(session.password)
        val token = cipher.encrypt(session.token)
        dataStore.edit {
            it[usernameKey] = session.username
            it[passwordKey] = password
            it[tokenKey] = token
            it[userIdKey] = session.user.userId
            it[profileNameKey] = session.user.name
            // When imageUrl is null the avatar key is left as it was, so an avatar from an earlier
            // save survives unless clearAccount ran first.
            session.user.imageUrl?.let { url -> it[AccountStore.avatarKey] = url }
        }
    }

    companion object {
        val usernameKey = stringPreferencesKey("username")
        val passwordKey = stringPreferencesKey("password")
        val tokenKey = stringPreferencesKey("token")
        val userIdKey = stringPreferencesKey("user_id")
        val profileNameKey = stringPreferencesKey("profile_name")
        val avatarKey = stringPreferencesKey("avatar")
    }
}
