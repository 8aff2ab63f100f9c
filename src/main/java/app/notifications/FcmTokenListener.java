/*
 * Completion callback for a Firebase token request: the token of a successful task is saved
 * through AppPreferences for the captured context, and a failed task is only logged.
 */
package app.notifications;

import android.content.Context;
import android.util.Log;

import app.alert.AppPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenListener implements OnCompleteListener<String> {
    public final Context context;

    @Override
    public final void onComplete(Task<String> task) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(task, "task");
        // On failure this callback writes nothing, so it leaves AppPreferences untouched.
        if (!task.isSuccessful()) {
            Log.d("FirebaseInstanceId", "getInstanceId failed", task.getException());
        } else {
            String token = task.getResult();
            AppPreferences.Companion.saveToken(context, token);
        }
    }

    public FcmTokenListener(Context context) {
        this.context = context;
    }
}
