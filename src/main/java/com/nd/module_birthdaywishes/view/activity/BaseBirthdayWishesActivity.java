package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.module_birthdaywishes.R;

/**
 * Base of the birthday wishes screens: applies the module's theme before the content is made.
 */
public class BaseBirthdayWishesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** Sets the module's theme; screens with their own style set it after calling this. */
    public void initTheme() {
        setTheme(R.style.BirthdayWishesTheme);
    }
}
