/*
 * Receives the result of the push token request started by the notification switch and gives a
 * successful token to the fragment for storage.
 */
package app.preview;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TokenCompleteListener implements OnCompleteListener {

    final SettingsFragment fragment;

    TokenCompleteListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        try {
            // A failed task is ignored, and any exception from reading or casting the result is
            // printed, so nothing is saved in either case.
            if (task.isSuccessful()) {
                Object tokenResult = task.getResult();
                String regId = (String) tokenResult;
                SettingsFragment.handleToken(fragment, regId);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
