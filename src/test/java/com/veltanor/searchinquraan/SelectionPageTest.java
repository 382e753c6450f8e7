package com.veltanor.searchinquraan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The main menu and the test screens it opens, driven through the layout's spinners and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionPageTest {

  static Selection_Page menu() {
    return Robolectric.buildActivity(Selection_Page.class).setup().get();
  }

  @Test
  public void launcherFromManifestOpensTheMenu() {
    Selection_Page menu = menu();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(menu.getPackageName());
    assertEquals(Selection_Page.class.getName(),
        menu.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
    for (int id : new int[] {R.id.spSurasNames, R.id.spSuraFrom, R.id.spSuraTo, R.id.btnSearch,
        R.id.btnTestSura, R.id.btnTestQuraan, R.id.btnTestFromTo, R.id.heba}) {
      assertNotNull(menu.findViewById(id));
    }
  }
}
