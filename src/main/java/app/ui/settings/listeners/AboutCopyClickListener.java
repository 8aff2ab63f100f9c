package app.ui.settings.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.ui.binding.AboutBinding;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment;

/**
 * View.OnClickListener implementation that copies the value text shown
 * in the [AboutFragment] to the clipboard.
 *
 * Once copied, it shows a Toast message confirming that the text has been copied.
 *
 * @constructor Creates an instance with a reference to the associated [AboutFragment].
 */
public final class AboutCopyClickListener implements View.OnClickListener {
    /**
     * Reference to the [AboutFragment] that owns this listener.
     */
    public final AboutFragment fragment;

    /**
     * Creates a new AboutCopyClickListener.
     *
     * @param fragment The [AboutFragment] containing the text to be copied.
     */
    public AboutCopyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events when the user taps on the copy button.
     * Copies the value text to the device's clipboard and shows a confirmation message.
     *
     * @param view The view (button) that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutFragment fragment = this.fragment;
        int initialIndex = AboutFragment.initialIndex;

        // The result may be null, hence the check before use.
        ClipboardManager clipboardManager = (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        AboutBinding binding = fragment.getBinding();
        ClipData clipData = null;

        // "label" is only the clip description; the copied content is the current text of
        // valueText.
        ClipData plainText = ClipData.newPlainText("label", binding.identifierValue.getText());
        clipData = plainText;
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        // The toast shows even when the clipboard service was missing and nothing was copied.
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.setting_about_copy) + " " + ((Object) binding.identifierValue.getText()), Toast.LENGTH_LONG).show();
    }
}
