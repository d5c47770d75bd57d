package com.fenvozo.livestore.apps;

import android.app.Application;

import com.fenvozo.livestore.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class LTVApp extends Application {
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    public static List<CategoryModel> movieCategories = new ArrayList<>();
    public static List<CategoryModel> seriesCategories = new ArrayList<>();
}
