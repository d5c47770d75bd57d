/*
 * Builds a checklist dialog of resume-history entries for one kind chosen by mode (0 channels, 1
 * movies, 2 series) and, on OK, clears the entries the user ticked. onCreateView loads names into
 * itemNames with a parallel checkedStates array and starts keptNames holding every name; ticking a
 * row removes its name and unticking adds it back. On OK, channels not kept are switched off by
 * name, while movies and series are saved as the kept subset, then every listed entry is reset and
 * the saved ones re-marked. onCreateView reads context and mode, so both must be set before the
 * dialog is shown.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PlayerComponentFactory;
import app.listeners.CallbackDispatcher;
import app.listeners.NoOpSuccess;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.ui.list.HideCategoryAdapter;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClearHistoryFragment extends DialogFragment implements View.OnClickListener {

    public LocalStore store;
    /**
     * 0 channels, 1 movies, 2 series; picks the header, the data source and the OK action.
     */
    public int mode;
    /**
     * Snapshot read from the store when the view was built; OK uses it both to find kept models
     * and to reset every listed movie.
     */
    public List<ResumeModel> movies;
    public HideCategoryAdapter adapter;
    public Button okButton, cancelButton, selectAllButton;
    /**
     * Display names in list order; adapter positions and the OK handler both index into this.
     */
    public String[] itemNames;
    /**
     * Names that survive OK; a raw list, so onClick casts it to ArrayList<String> when matching
     * movies and series.
     */
    public ArrayList keptNames;
    public TextView headerText;
    /**
     * Tick state per row, same indices as itemNames; shared with the adapter and written by the
     * select callback by position.
     */
    public boolean[] checkedStates;
    public RecyclerView recyclerView;
    public WordModels strings;
    public Context context;
    public List<ResumeSeriesModel> seriesList;
    public static final int DEFAULT_MODE = 0;

    public ClearHistoryFragment() {
        this.mode = DEFAULT_MODE;
        this.movies = new ArrayList<>();
        this.seriesList = new ArrayList<>();
        this.keptNames = new ArrayList();
        this.strings = new WordModels();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hide_categories, container, false);

        this.headerText = rootView.findViewById(R.id.txt_header);
        recyclerView = rootView.findViewById(R.id.recyclerGroups);
        this.okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        selectAllButton = rootView.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // Store and strings are built from the context field, so it must already be assigned here.
        store = new LocalStore(context);
        strings = AppConfig.getWordModels(context);
        // Any other mode leaves the header with its layout text.
        switch (mode) {
            case 0:
                headerText.setText(strings.getClear_channel_header());
                break;
            case 1:
                headerText.setText(strings.getClear_movie_header());
                break;
            case 2:
                headerText.setText(strings.getClear_series_header());
                break;
        }

        okButton.setText(strings.getOk());
        selectAllButton.setText(strings.getSelect_all());
        cancelButton.setText(strings.getCancel());

        switch (mode) {
            case 0:
                keptNames = new ArrayList();
                // Channels come from the playback store's resume category, not LocalStore; only
                // their names are kept, since OK clears channels by name.
                List<EPGChannel> channels = PlaybackPositionStore.getInstance().getChannels(new CategoryModel("resume_id", ""), "", false, 0);
                itemNames = new String[channels.size()];
                checkedStates = new boolean[channels.size()];

                // keptNames starts full because no row is ticked yet; name i goes to itemNames[i]
                // so adapter positions map straight to names.
                for (int i = 0; i < channels.size(); i++)
                {
                    keptNames.add(channels.get(i).getName());
                    itemNames[i] = channels.get(i).getName();
                }

                break;
            case 1:
                movies = new ArrayList<>();
                keptNames = new ArrayList();
                // Kept in movies because OK matches kept names back to these models.
                movies = store.getResumeMovies();
                itemNames = new String[movies.size()];
                checkedStates = new boolean[movies.size()];

                for (int i = 0; i < movies.size(); i++)
                {
                    keptNames.add(movies.get(i).getName());
                    itemNames[i] = movies.get(i).getName();
                }

                break;
            case 2:
                seriesList = new ArrayList<>();
                keptNames = new ArrayList();
                seriesList = store.getResumeSeries();
                itemNames = new String[seriesList.size()];
                checkedStates = new boolean[seriesList.size()];

                for (int i = 0; i < seriesList.size(); i++)
                {
                    keptNames.add(seriesList.get(i).getName());
                    itemNames[i] = seriesList.get(i).getName();
                }

                break;
        }

        // Adapter callback with the row position and its new tick state; returns kotlin.Unit
        // because the adapter takes a Kotlin function.
        adapter = new HideCategoryAdapter(itemNames, checkedStates, ((adapterPosition, checked) -> {
            if (checked)
            {
                // Marks only the row at adapterPosition; no other index is touched.
                for (int i = 0; i < checkedStates.length; i++) {
                    if (i == adapterPosition)
                        checkedStates[adapterPosition] = true;
                }

                // A ticked row is to be cleared, so its name leaves keptNames.
                if (keptNames.contains(itemNames[adapterPosition]))
                    keptNames.remove(itemNames[adapterPosition]);
            }
            else
            {
                checkedStates[adapterPosition] = false;

                // Unticking restores the name; the contains check keeps it from being listed
                // twice.
                if (!keptNames.contains(itemNames[adapterPosition]))
                    keptNames.add(itemNames[adapterPosition]);
            }
            return kotlin.Unit.INSTANCE;
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_all:
                // Toggle: an empty keptNames is read as all ticked, so the press unticks all and
                // refills keptNames with every name; otherwise it ticks all, empties keptNames and
                // relabels the button to deselect. Example: three rows with one ticked leave two
                // kept names, so the press ticks all three.
                if (keptNames.size() == 0)
                {
                    adapter.setAllChecked(false);
                    keptNames = new ArrayList();
                    keptNames.addAll(Arrays.asList(itemNames));
                    selectAllButton.setText(strings.getSelect_all());
                }
                else
                {
                    adapter.setAllChecked(true);
                    keptNames = new ArrayList();
                    selectAllButton.setText(strings.getDeselect_all());
                }

                break;

            case R.id.btn_ok:
                // Dismissal is requested first; the clearing below still runs in this same call,
                // using fields gathered while the dialog was open.
                dismiss();
                switch (mode) {
                    case 0:
                        // Every name absent from keptNames gets its channel state switched off.
                        for (String name : itemNames) {
                            if (!keptNames.contains(name)) {
                                PlaybackPositionStore.getInstance().updateChannelState(name, false, null);
                            }
                        }

                        break;
                    case 1:
                        // Kept names are matched back to models case-insensitively, taking the
                        // first match per name, so order follows keptNames.
                        ArrayList<ResumeModel> keptMovies = new ArrayList<>();
                        for (String name : (ArrayList<String>) keptNames) {
                           for (ResumeModel model: movies) {
                               if (name.equalsIgnoreCase(model.getName())) {
                                   keptMovies.add(model);
                                   break;
                               }
                           }
                        }

                        // The store's resume list is overwritten with just the kept models.
                        store.setMoviePositions(keptMovies);

                        // Every listed movie, kept or not, is reset; the next loop re-marks those
                        // still saved, so swapping the loops would leave kept movies off. Example:
                        // rows A, B, C with B ticked save A and C, reset all three, then restore A
                        // and C with their last positions.
                        for (ResumeModel model : movies) {
                            PlaybackPositionStore.getInstance().updateMovie(model.getName(), model.getTmdb_id(), false, 0, 0, CallbackDispatcher.NO_OP);
                        }

                        // Reread from the store rather than keptMovies, so the re-mark uses the
                        // positions actually saved.
                        List<ResumeModel> resumeMovies = store.getResumeMovies();
                        if (resumeMovies.size() > 0) {
                            for (ResumeModel model : resumeMovies) {
                                PlaybackPositionStore.getInstance().updateMovie(model.getName(), model.getTmdb_id(), true, model.getLast_position(), model.getPro(), PlayerComponentFactory.FACTORY_2);
                            }
                        }

                        break;
                    case 2:
                        // Series follow the same save, reset all, re-mark order as movies,
                        // restoring each kept series' season and episode positions.
                        ArrayList<ResumeSeriesModel> keptSeries = new ArrayList<>();
                        for (String name : (ArrayList<String>) keptNames) {
                            for (ResumeSeriesModel model: seriesList) {
                                if (name.equalsIgnoreCase(model.getName())) {
                                    keptSeries.add(model);
                                    break;
                                }
                            }
                        }

                        store.saveResumeSeries(keptSeries);

                        for (ResumeSeriesModel model : seriesList) {
                            PlaybackPositionStore.getInstance().updateSeries(model.getName(), false, 0, 0, NoOpSuccess.INSTANCE);
                        }

                        List<ResumeSeriesModel> resumeSeries = store.getResumeSeries();
                        for (ResumeSeriesModel model : resumeSeries) {
                            PlaybackPositionStore.getInstance().updateSeries(model.getName(), true, model.getSeason_pos(), model.getEpisode_pos(), PlayerComponentFactory.FACTORY_1);
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-less style is set in onCreate, before the dialog window is built.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
