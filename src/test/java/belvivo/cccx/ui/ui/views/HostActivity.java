package belvivo.cccx.ui.ui.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** A bare AppCompat activity that hosts the widgets under test (the app's activities are not in the build yet). */
public class HostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
