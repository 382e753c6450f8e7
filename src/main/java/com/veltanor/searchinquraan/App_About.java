/*
 * Shows the about screen by inflating its layout when the activity is created, and holds no other
 * state or logic.
 */
package com.veltanor.searchinquraan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class App_About extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app__about);
  }
}
