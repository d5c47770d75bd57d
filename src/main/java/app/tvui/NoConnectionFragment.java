/*
 * Shows a no-connection dialog with a message from the caller and a Retry button. newInstance
 * stores the Context and the message in fields. onCreateView uses that Context to fetch localized
 * strings. It wires Retry to ClickListener and puts MyBackKeyListener on the dialog, each given
 * this fragment and a numeric code.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.ClickListener;
import com.fenvozo.livestore.app.storage.AppConfig;

import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

public class NoConnectionFragment extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public Context context;
    public TextView noConnectionText, checkNetworkText;
    public Button retryButton;
    /**
     * Starts as an empty WordModels and is replaced in onCreateView by the one from AppConfig.
     */
    public WordModels wordModels = new WordModels();
    /**
     * Defaults to empty text, so the second line stays blank unless newInstance supplies a
     * message.
     */
    public String message = "";
    public RetryListener listener;

    public interface RetryListener {
        void onRetry();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection, viewGroup, false);
        // Uses the Context passed to newInstance, not requireContext(), so that field must be set
        // before the view is created.
        wordModels = AppConfig.getWordModels(context);
        noConnectionText = (TextView) view.findViewById(R.id.txt_no_connection);
        checkNetworkText = (TextView) view.findViewById(R.id.txt_check_network);

        noConnectionText.setText(wordModels.getNo_connection());
        checkNetworkText.setText(message);

        retryButton = (Button) view.findViewById(R.id.btn_retry);
        retryButton.setText(wordModels.getRetry());
        retryButton.setOnClickListener(new ClickListener(this, 7));
        retryButton.requestFocus();

        // requireDialog() succeeds here because DialogFragment builds its dialog before
        // onCreateView runs. A key listener on the dialog sees key presses before the dialog's
        // default handling.
        requireDialog().setOnKeyListener(new MyBackKeyListener(this, 4));
        return view;
    }

    public static NoConnectionFragment newInstance(Context context, String message) {
        NoConnectionFragment noConnectionFragment = new NoConnectionFragment();
        noConnectionFragment.context = context;
        noConnectionFragment.message = message;

        return noConnectionFragment;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

}
