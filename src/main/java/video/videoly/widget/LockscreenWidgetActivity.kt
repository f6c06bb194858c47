/*
 * Shows a full-screen card over the lock screen for the entry passed by the alarm's "MyModel"
 * extra. It resolves the entry's localized title, message, image and button text, then renders
 * them in Compose. Open dismisses the keyguard and restarts the app's main screen in a fresh task.
 * Dismiss just closes the card.
 */
package video.videoly.widget

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonObject
import video.videoly.activity.MainActivity
import video.videoly.utils.Utility

class LockscreenWidgetActivity : AppCompatActivity() {
    lateinit var SelectedCode: String
    lateinit var notificationData: String
    lateinit var title: String
    lateinit var imgPath: String
    lateinit var btnText: String
    lateinit var description: String


    private fun dismissKeyguard() {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Before API 26 nothing is requested and the keyguard stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null)
        }
    }

    private fun setDataFOfWidget() {
        val code = SelectedCode
        if (notificationData != null && code.isNotBlank()) {
            val gson = Gson()
            // Each of "btn_text", "title", "message" and "image" must be an object mapping a
            // language code to text. A missing code falls back to "en", then to "": with
            // {"en":"Open","fr":"Ouvrir"}, "fr" gives "Ouvrir" and "de" gives "Open".
            val data: JsonObject = gson.fromJson(notificationData, JsonObject::class.java)

            // ---- btn_text ----
            val btnLookup = gson.fromJson(data.getAsJsonObject("btn_text"), Map::class.java) as Map<String, String>
            btnText = btnLookup[code] ?: btnLookup["en"] ?: ""

            // ---- title ----
            val titleLookup = gson.fromJson(data.getAsJsonObject("title"), Map::class.java) as Map<String, String>
            title = titleLookup[code] ?: titleLookup["en"] ?: ""

            // ---- message (description) ----
            val msgLookup = gson.fromJson(data.getAsJsonObject("message"), Map::class.java) as Map<String, String>
            description = msgLookup[code] ?: msgLookup["en"] ?: ""

            // ---- image ----
            val imgLookup = gson.fromJson(data.getAsJsonObject("image"), Map::class.java) as Map<String, String>
            imgPath = imgLookup[code] ?: imgLookup["en"] ?: ""
        }
    }

    private fun showOnLockscreen() {
        // API 27+ uses the activity method, and older releases use the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }

    private fun startMainActivityAndFinish() {
        val i = Intent(this, MainActivity::class.java).apply {
            // These flags clear any existing task, so the main screen opens as the only activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtras(bundleOf())
        }
        finish()
        // This may ask the user to unlock before the main screen becomes visible.
        dismissKeyguard()
        startActivity(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        showOnLockscreen()


        // Dismiss the notification
        AppNotificationManager.cancelNotification(this, 20000)
        // This must be set before setDataFOfWidget reads it, or the lateinit access throws.
        SelectedCode = "en"

        // The key matches the extra set by AppAlarmManager; a launch without it throws here.
        notificationData = intent.getStringExtra("MyModel")!!
        // This fills the lateinit text fields that setContent reads, so it must come first.
        setDataFOfWidget()


        setContent {

            // Keyed on the activity, the callback keeps the same instance across recompositions.
            val onOpen = remember(this@LockscreenWidgetActivity) {
                {
                    Utility.customEventForFirebase(this@LockscreenWidgetActivity, "WidgetClickOpen")
                    startMainActivityAndFinish()
                }
            }

            val onDismiss = remember(this@LockscreenWidgetActivity) {
                {
                    Utility.customEventForFirebase(this@LockscreenWidgetActivity, "WidgetClickDismiss")
                    finish()
                }
            }

            LockscreenWidgetScreenContent(
                title,
                description,
                imgPath,
                btnText,
                onOpen,
                onDismiss
            )
        }
    }
}
