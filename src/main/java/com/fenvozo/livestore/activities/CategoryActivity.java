/*
 * Category grid for the current content type, chosen by the value ContentTypes.ordinal gives for
 * LTVApp.contentType: 1 means movies, 2 means series, and anything else means live channels.
 * loadCategories copies the matching list from LTVApp, and showCategories builds the matching
 * adapter around it. Opening a category goes through openCategory, either directly or after
 * showPinDialog accepts the parent PIN. Activities are started through activityLauncher, so their
 * results reach CategoryResultListener.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;

import app.api.ApiConfig;
import app.listeners.ActivityResultRouter;
import app.listeners.CategoryResultListener;
import app.listeners.CategorySearchWatcher;
import app.listeners.MultiListener;
import app.tvui.LockDialog;
import app.ui.list.CategoryAdapter;
import app.ui.list.LiveCategoryAdapter;
import app.util.ContentTypes;
import base.BaseActivity;

public class CategoryActivity extends BaseActivity {
    public ArrayList<CategoryModel> categories = new ArrayList<>();
    public RecyclerView categoryRecyclerView;
    public EditText searchEdit;
    public int selectedPosition;
    public int focusedPosition;
    public int clickedPosition;
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        // The launcher is registered in onCreate because registration is only allowed before the
        // activity is started.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CategoryResultListener(this));
        categoryRecyclerView = findViewById(R.id.category_list);
        // Grids have 5 columns on TV and 3 otherwise.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, AppConfig.isTv(this) ? 5 : 3));
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint(wordModel.getSearch());
        searchEdit.addTextChangedListener(new CategorySearchWatcher(this));
        loadCategories();
        showCategories(0);
    }

    public void loadCategories() {
        int type = ContentTypes.ordinal(LTVApp.contentType);
        if (type == 1) {
            // Copies keep later changes to this activity's list from touching the lists held in
            // LTVApp.
            categories = new ArrayList<>(LTVApp.movieCategories);
        } else if (type == 2) {
            categories = new ArrayList<>(LTVApp.seriesCategories);
        } else {
            // For live content, the hidden-category filters are saved through ApiConfig before the
            // live list is copied.
            ApiConfig.saveHiddenLiveCategories(preferenceHelper.getCategoryFilters(), this);
            categories = new ArrayList<>(LTVApp.liveCategories);
        }
    }

    public void showCategories(int selected) {
        int type = ContentTypes.ordinal(LTVApp.contentType);
        boolean isM3u = preferenceHelper.isM3u();
        RecyclerView.Adapter adapter;
        if (type == 1) {
            // Movies and series both use CategoryAdapter, differing in one boolean flag and in the
            // listener, while live channels use LiveCategoryAdapter.
            adapter = new CategoryAdapter(this, categories, selected, true, isM3u, true, new CategoryResultListener(this));
        } else if (type == 2) {
            adapter = new CategoryAdapter(this, categories, selected, true, isM3u, false, new MultiListener(this, 1));
        } else {
            adapter = new LiveCategoryAdapter(this, categories, isM3u, true, selected, new ActivityResultRouter(this, 2));
        }
        categoryRecyclerView.setAdapter(adapter);
        // The selected position is also scrolled into view.
        categoryRecyclerView.scrollToPosition(selected);
    }

    public boolean isLockedCategory(String name) {
        // Matching is a case-sensitive substring check, so "my adult list" matches but "Adult"
        // does not.
        return name.contains("adult") || name.contains("xxx") || name.contains("porn");
    }

    public static int getCategoryPosition(CategoryActivity activity, CategoryModel category) {
        for (int i = 0; i < activity.categories.size(); i++) {
            // Categories are compared by id. If none matches, the result falls back to 0, so an
            // unknown category opens as the first position.
            if (activity.categories.get(i).getId().equals(category.getId())) {
                return i;
            }
        }
        return 0;
    }

    public void showPinDialog(CategoryModel category) {
        // The dialog checks against the stored parent password. Only onPinVerified opens the
        // category; the other two callbacks just show a toast.
        LockDialog dialog = LockDialog.newInstance(preferenceHelper.getParentPassword());
        dialog.listener = new LockDialog.PinCallback() {
            @Override
            public void onPinVerified() {
                openCategory(category);
            }

            @Override
            public void onPinIncorrect() {
                Toast.makeText(CategoryActivity.this, wordModel.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinPrompt() {
                Toast.makeText(CategoryActivity.this, wordModel.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }
        };
        dialog.show(getSupportFragmentManager(), "fragment_lock");
    }

    private void openCategory(CategoryModel category) {
        int position = getCategoryPosition(this, category);
        int type = ContentTypes.ordinal(LTVApp.contentType);
        Intent intent;
        // Movies and series pass the position as the category_pos extra. Live channels store it in
        // preferences instead and pick the TV or mobile channel screen.
        if (type == 1 || type == 2) {
            intent = new Intent(this, type == 1 ? MovieSecondActivity.class : SeriesSecondActivity.class);
            intent.putExtra("category_pos", position);
        } else {
            preferenceHelper.setCategoryPosition(position);
            intent = new Intent(this, AppConfig.isTv(this) ? LiveChannelActivity.class : LiveChannelMobileActivity.class);
            intent.putExtra("is_full", false);
        }
        activityLauncher.launch(intent);
    }
}
