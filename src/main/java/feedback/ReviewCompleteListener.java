/*
 * Listens for the end of the in-app review flow launched by FeedbackDialog and, only when that
 * task is successful and complete, shows a long thank-you toast through the dialog's context.
 */
package feedback;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.res.StringIds;

class ReviewCompleteListener implements OnCompleteListener {

    final FeedbackDialog dialog;

    ReviewCompleteListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful() && task.isComplete()) {
            Toast.makeText(dialog.context, dialog.context.getResources().getString(StringIds.review_thanks), Toast.LENGTH_LONG).show();
        }
    }
}
