/*
 * Robolectric tests of Selection_Page and the Test_Page screens it opens, plus helpers that
 * SearchPageTest and TestPageTest import statically. menu builds the menu through its lifecycle.
 * follow checks the intent the last click started and builds the target screen from it. text and
 * asset read a view's text and an asset's lines. suraShown reads Aya.txt, AyaNo.txt and
 * SuraTitle.txt as parallel lists, where index i of each describes the same aya, and maps the
 * shown aya back to its sura.
 */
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
    // setup runs create, start and resume, so the layout's views and click listeners exist before
    // any click.
    return Robolectric.buildActivity(Selection_Page.class).setup().get();
  }

  /** Creates the activity that the last click started, from the intent it started. */
  static <T extends Activity> T follow(Activity from, Class<T> screen) {
    // getNextStartedActivity removes the intent it returns, so each started intent is read once. A
    // null here means nothing started, and the next line then throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static List<String> asset(Activity activity, String name) throws IOException {
    // Index i of the list is line i + 1 of the asset, read as UTF-8. The reader is closed even if
    // reading throws.
    try (BufferedReader reader =
        new BufferedReader(new InputStreamReader(activity.getAssets().open(name), UTF_8))) {
      return reader.lines().collect(Collectors.toList());
    }
  }

  /** The sura of the aya that Test_Page shows, looked up by its text and number in the data. */
  static String suraShown(Activity test) throws IOException {
    List<String> ayas = asset(test, "Aya.txt"), numbers = asset(test, "AyaNo.txt");
    String aya = text(test, R.id.txtAyaTest), number = text(test, R.id.txtAyaNumber);
    // Returns the title at the first index where both the text and the number match, or null when
    // no line matches.
    for (int i = 0; i < ayas.size(); i++) {
      if (ayas.get(i).equals(aya) && numbers.get(i).equals(number)) {
        return asset(test, "SuraTitle.txt").get(i);
      }
    }
    return null;
  }

  static Test_Page suraTest(int sura) {
    // sura is a spinner position: 0 is the placeholder and 1 to 4 are the suras in listed order,
    // so 2 opens الإخلاص.
    Selection_Page menu = menu();
    ((Spinner) menu.findViewById(R.id.spSurasNames)).setSelection(sura);
    menu.findViewById(R.id.btnTestSura).performClick();
    return follow(menu, Test_Page.class);
  }

  /**
   * Takes the menu as an argument so a test can set other spinners or press buttons on it first.
   * from and to use the same positions as suraTest.
   */
  static Test_Page rangeTest(Selection_Page menu, int from, int to) {
    ((Spinner) menu.findViewById(R.id.spSuraFrom)).setSelection(from);
    ((Spinner) menu.findViewById(R.id.spSuraTo)).setSelection(to);
    menu.findViewById(R.id.btnTestFromTo).performClick();
    return follow(menu, Test_Page.class);
  }

  @Test
  public void launcherFromManifestOpensTheMenu() {
    Selection_Page menu = menu();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(menu.getPackageName());
    // A launcher intent limited to this package must resolve to Selection_Page, which checks the
    // manifest's launcher entry.
    assertEquals(Selection_Page.class.getName(),
        menu.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
    for (int id : new int[] {R.id.spSurasNames, R.id.spSuraFrom, R.id.spSuraTo, R.id.btnSearch,
        R.id.btnTestSura, R.id.btnTestQuraan, R.id.btnTestFromTo, R.id.heba}) {
      assertNotNull(menu.findViewById(id));
    }
  }

  @Test
  public void spinnersListThePlaceholderAndTheSuras() {
    Selection_Page menu = menu();
    // Position 0 is the placeholder, followed by four suras, and all three spinners must carry
    // this same list.
    List<String> names = Arrays.asList("اختر سورة", "الفاتحة", "الإخلاص", "الفلق", "الناس");
    for (int id : new int[] {R.id.spSurasNames, R.id.spSuraFrom, R.id.spSuraTo}) {
      Spinner spinner = menu.findViewById(id);
      assertEquals(names.size(), spinner.getAdapter().getCount());
      for (int i = 0; i < names.size(); i++) {
        assertEquals(names.get(i), spinner.getAdapter().getItem(i).toString());
      }
    }
  }

  @Test
  public void suraTestNeedsASuraThenShowsOneOfItsAyas() throws IOException {
    Selection_Page menu = menu();
    menu.findViewById(R.id.btnTestSura).performClick();
    // With the spinner still on the placeholder, the button only toasts and starts no screen.
    assertEquals("اختر سورة", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(menu).getNextStartedActivity());

    assertEquals("الإخلاص", suraShown(suraTest(2)));
  }

  @Test
  public void wholeQuranTestShowsAnAyaOfTheData() throws IOException {
    Selection_Page menu = menu();
    menu.findViewById(R.id.btnTestQuraan).performClick();
    assertNotNull(suraShown(follow(menu, Test_Page.class)));
  }

  @Test
  public void rangeTestNeedsBothEndsThenGoesThroughThoseSurasOnly() throws IOException {
    Selection_Page menu = menu();
    ((Spinner) menu.findViewById(R.id.spSurasNames)).setSelection(1);
    // Only the single-sura spinner is set, while from and to stay on the placeholder. The range
    // button still refuses, which shows that it reads only its own two spinners.
    menu.findViewById(R.id.btnTestFromTo).performClick();
    assertEquals("اختر سورة", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(menu).getNextStartedActivity());

    Test_Page test = rangeTest(menu, 2, 3);

    Set<String> shown = new HashSet<>();
    // Nine next presses must stay inside الإخلاص and الفلق and show nine different texts, so no
    // aya repeats within nine moves.
    for (int i = 0; i < 9; i++) {
      assertTrue(Arrays.asList("الإخلاص", "الفلق").contains(suraShown(test)));
      shown.add(text(test, R.id.txtAyaTest));
      test.findViewById(R.id.btnNxAya).performClick();
    }
    assertEquals(9, shown.size());
  }

  @Test
  public void imageOpensTheLinkOnTheTapAfterArming() {
    Selection_Page menu = menu();
    // The first tap only arms the image and starts nothing; the second tap starts an ACTION_VIEW
    // intent for the page address.
    menu.findViewById(R.id.heba).performClick();
    assertNull(shadowOf(menu).getNextStartedActivity());
    menu.findViewById(R.id.heba).performClick();
    Intent link = shadowOf(menu).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("https://social.example/app-page", link.getDataString());
  }
}
