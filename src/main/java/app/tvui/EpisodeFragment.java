/*
 * Shows a horizontal strip of episodes in a dialog, opened at the current episode. episodes,
 * seriesIndex and position go to an EpisodeAdapter whose selections reach a BiCallbackAdapter
 * bound to this fragment; the close button and see-all text get touch listeners that tint them and
 * act on release. onCreateView reads these fields directly, so they must be set before the view is
 * created.
 */
package app.tvui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import app.ui.list.EpisodeAdapter;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

public class EpisodeFragment extends DialogFragment {

    public int seriesIndex, position;
    public TextView episodesLabel, seeAllText;
    public ImageButton closeButton;
    public RecyclerView recyclerView;
    public WordModels strings = new WordModels();
    public List<EpisodeModel> episodes;
    public EpisodeAdapter adapter;
    public EpisodeListener listener;
    public static final int DEFAULT_INDEX_FLAG = 0;
    public EpisodeFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_episode, container, false);
        this.strings = AppConfig.getWordModels(requireContext());
        episodesLabel = v.findViewById(R.id.str_episodes);
        seeAllText = v.findViewById(R.id.txt_see_all);
        closeButton = v.findViewById(R.id.btn_close);
        recyclerView = v.findViewById(R.id.recycler_episodes);
        this.episodesLabel.setText(this.strings.getStr_more_episodes());
        this.seeAllText.setText(this.strings.getSee_all());
        // Both listeners read closeButton and seeAllText from this fragment, so those fields are
        // assigned first.
        this.closeButton.setOnTouchListener(new EpisodeHoverTouchListener(this));
        this.seeAllText.setOnTouchListener(new TextHoverTouchListener(this));
        this.adapter = new EpisodeAdapter(this.requireContext(), this.episodes, this.seriesIndex, this.position, new BiCallbackAdapter(this, 1));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);

        // Scrolls to position so the current episode is visible, then focuses the list for remote
        // navigation.
        recyclerView.scrollToPosition(this.position);
        recyclerView.requestFocus();

        // Back dismisses and is consumed by returning true; other keys return false and keep
        // default handling. requireDialog throws if the fragment is not shown as a dialog.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
                return true;
            }
            return false;
        });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    public interface EpisodeListener {

    }
}
