/*
 * An empty activity; SplashActivityTest checks that the splash screen ends by starting it.
 */
package com.solrovex.addons.all.pe.glgl;

import androidx.appcompat.app.AppCompatActivity;

public class MainAnimActivity extends AppCompatActivity {
}
