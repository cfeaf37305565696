/*
 * Starts the app by putting MainFragment into the window's content view; every other page opens as
 * a fragment over it.
 */
package com.home.udianshijia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.home.udianshijia.ui.MainFragment;

/**
 * The launcher activity: it loads the tab fragment, over which pages open.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores MainFragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commit();
        }
    }
}
