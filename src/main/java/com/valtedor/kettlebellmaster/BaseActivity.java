package com.valtedor.kettlebellmaster;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Sets the layout that each screen names and makes its toolbar the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the toolbar is looked up inside it.
        setContentView(getLayoutResource());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * The returned layout must contain R.id.toolbar.
     */
    protected abstract int getLayoutResource();
}
