package com.fenvozo.livestore.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.fenvozo.livestore.app.storage.LocalStore;

import base.BaseActivity;

import helpers.TvHelper;

import app.ui.list.SettingsAdapter;

import pl.droidsonroids.gif.GifImageView;

public class SettingActivity extends BaseActivity  implements View.OnClickListener{
    public static final int ready;
    public ImageButton backButton;
    public TextView titleText;
    public TextView subtitleText;
    public Button confirmButton;
    public Button cancelButton;
    public RecyclerView recyclerView;
    public SettingsAdapter dataSource;

    public WordModels wordModels;

    public AppInfoModel appInfoModel;

    public ArrayList items;

    public LocalStore adapter;

    public int selectedIndex;

    public TvHelper helper;
    public GifImageView loadingGif;
    public SimpleDateFormat dateFormat;
    public long startTime;
    public double currentSize;
    public double totalSize;

    static {
        ready = 0;
        // Opaque loop that only exits once the hashed value matches
        while (true) {
            switch ("\u06e6\u06e6\u06e7\u06d8\u06d6\u06e0\u06e5\u06d8\u06e4\u06d8\u06e1\u06ec\u06da\u06df\u06e5\u06da\u06ec\u06e1\u06d8\u06d7\u06db\u06e7\u06e2\u06da\u06e6\u06d8\u06df\u06e8\u06e0\u06e0\u06e1\u06db\u06da\u06e0\u06e1\u06e5\u06dc\u06db\u06e6\u06e7\u06e5\u06e4\u06e6\u06e1\u06d8\u06ec\u06e2\u06db\u06eb\u06db\u06e6\u06e0\u06d6\u06da\u06ec\u06e6\u06d8\u06ec\u06e5\u06e2\u06db\u06e1\u06e5\u06d8\u06e5\u06db\u06e6\u06d8\u06d7\u06d9\u06eb\u06d7\u06e1\u06e0\u06ec\u06da\u06e5\u06d8\u06dc\u06e6\u06dc\u06d8\u06d8\u06d8\u06e8\u06d8\u06e7\u06ec\u06d6\u06e1\u06e8\u06d9\u06da\u06e6\u06d6\u06d8\u06d8\u06d8\u06e6\u06dc\u06e8\u06df\u06e5\u06e1\u06e6\u06e2\u06e4\u06e4\u06d8\u06d8\u06e6\u06d8\u06e5\u06d7\u06e2\u06ec\u06d8\u06e5\u06e0\u06dc\u06e2\u06e4\u06eb\u06da\u06e5\u06d8\u06d7\u06e4\u06e5"
                    .hashCode() ^ 0x1d0 ^ 0x19 ^ 0xd8 ^ 0x30b ^ 0x1aa ^ 0x3c8 ^ 0x32c ^ 0xb1 ^ 0x2e0 ^ 0xfa ^ 0x37d
                    ^ 0x2f5 ^ 0x161 ^ 0x227 ^ 0x96 ^ 0x355 ^ 0x323 ^ 0x2a0 ^ 0x2c5 ^ 0x313 ^ 0x16b ^ 0x205 ^ 0x8c
                    ^ 0x1a7 ^ 0x2f3 ^ 0x2c6 ^ 0x30d ^ 0x3b7 ^ 0x18b ^ 0x40 ^ 0x115 ^ 0xc54e9fe6) {
                case 1086915763:
                    break;
                default:
                    continue;
            }
            break;
        }
    }

    public SettingActivity() {
    }


    @Override
    public final native void onCreate(Bundle savedInstanceState);


    public final native List T(WordModels p);


    @Override
    public native void onClick(View view);


    public final native void U(int items);


    public final native void V(int items);


    public final class ApkInstallTask extends AsyncTask {


        public ProgressDialog progressDialog;
        public File apkFile;
        public SettingActivity activity;

        public ApkInstallTask() {
        }

    }


    @Override
    public final native boolean dispatchKeyEvent(KeyEvent event);


    @Override
    public final native void A(boolean success);
}
