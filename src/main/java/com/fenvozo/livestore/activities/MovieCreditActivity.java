/*
 * Shows the films a person appears in, fetched from TMDB by the person_id intent extra, as a
 * horizontal list beside a detail panel for the focused credit. MovieCreditCallback and
 * MovieCreditListener receive the response and the list events. showCredit records the chosen
 * credit, and the play button then looks for a stored movie with the same title. If one exists and
 * is not parental-locked, it opens in MovieInfoActivity through MovieActivity's helpers.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieCreditModel;
import com.fenvozo.livestore.models.MovieModel;
import com.wolfteuve.R;

import java.util.ArrayList;

import app.api.ApiConfig;
import app.images.ImageLoader;
import app.listeners.MovieCreditCallback;
import app.listeners.MovieCreditListener;
import app.network.ApiServiceFactory;
import app.ui.list.MovieCreditAdapter;
import base.BaseActivity;

public class MovieCreditActivity extends BaseActivity {
    public ArrayList<MovieCreditModel> creditList = new ArrayList<>();
    public MovieCreditAdapter creditAdapter;
    public MovieCreditModel currentCredit;
    public LocalStore store;
    public TextView titleText, releaseText, overviewText, nameText;
    public ImageView posterImage;
    public Button openButton;
    public RecyclerView creditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        store = new LocalStore(this);
        nameText = findViewById(R.id.txt_name);
        titleText = findViewById(R.id.txt_title);
        releaseText = findViewById(R.id.txt_release);
        overviewText = findViewById(R.id.txt_overview);
        posterImage = findViewById(R.id.image_poster);
        openButton = findViewById(R.id.btn_play);
        creditView = findViewById(R.id.credit_list);
        nameText.setText(getIntent().getStringExtra("name"));
        creditAdapter = new MovieCreditAdapter(this, creditList, new MovieCreditListener(this));
        creditView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        creditView.setAdapter(creditAdapter);
        openButton.setOnClickListener(view -> openMovie());
        // Defaults to 0 when the extra is missing, and the request is still sent with that id.
        int personId = getIntent().getIntExtra("person_id", 0);
        ApiServiceFactory.create(ApiConfig.tmdbUrl)
                .fetchMovieCredits(ApiConfig.tmdbUrl + "person/" + personId + "/movie_credits?api_key=" + ApiConfig.tmdbApiKey)
                .enqueue(new MovieCreditCallback(this));
    }

    public void showCredit(MovieCreditModel credit) {
        // openMovie acts on currentCredit, while onCreditFocused on its own only updates the
        // panel.
        currentCredit = credit;
        onCreditFocused(credit);
    }

    public void onCreditFocused(MovieCreditModel credit) {
        titleText.setText(credit.getTitle());
        releaseText.setText(credit.release_date);
        overviewText.setText(credit.overview);
        // Poster paths are relative, so they are joined to the image base URL; a null path passes
        // null to the loader.
        ImageLoader.loadImage(this, posterImage, credit.poster_path == null ? null : ApiConfig.imageBaseUrl + credit.poster_path, null);
    }

    public void openMovie() {
        // There is nothing to open until a credit has been chosen through showCredit.
        if (currentCredit == null) return;
        MovieModel movie = PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", currentCredit.getTitle()).e();
        // A title with no matching stored movie, or a locked one, leaves the button without
        // effect, and no PIN prompt is offered here.
        if (movie == null || MovieActivity.isLocked(store, movie)) return;
        String categoryName = "UnNamed Category";
        // Unlike getCategoryName in MovieActivity, this loop does not stop at the first match, so
        // the last category with a matching id wins.
        for (CategoryModel category : LTVApp.movieCategories) {
            if (category.getId().equalsIgnoreCase(movie.getCategory_id())) categoryName = category.getName();
        }
        startActivity(MovieActivity.infoIntent(this, store, movie, categoryName));
    }
}
