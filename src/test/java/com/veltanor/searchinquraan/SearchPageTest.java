/*
 * Robolectric tests of SearchPage, reached from the menu's search button, and of App_About. Each
 * search test builds a fresh menu and clicks through to SearchPage with follow. It then types a
 * word with search, presses buttons, and checks the toast, the match count, the list rows and the
 * shown aya against lines of the Aya.txt asset. The helpers convert sp to pixels and build
 * two-pointer touch events, which drive pinch zoom directly through onTouchEvent.
 */
package com.veltanor.searchinquraan;

import static com.veltanor.searchinquraan.SelectionPageTest.asset;
import static com.veltanor.searchinquraan.SelectionPageTest.follow;
import static com.veltanor.searchinquraan.SelectionPageTest.menu;
import static com.veltanor.searchinquraan.SelectionPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The search screen, opened from the menu's search button, and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

  /**
   * Expected toast when next, previous or zoom is pressed before any search. It has no space
   * between its last two words, unlike the toast for an empty search word, so the two messages are
   * distinct strings.
   */
  static final String BEFORE_SEARCH = "اكتب كلمةالبحث";

  /**
   * follow asserts that the started intent names SearchPage, then builds the page from that
   * intent, so the page gets whatever the menu put in it.
   */
  static SearchPage searchPage() {
    Selection_Page menu = menu();
    menu.findViewById(R.id.btnSearch).performClick();
    return follow(menu, SearchPage.class);
  }

  /**
   * Finds btnSearch inside the page's own layout, not the menu's button that has the same id.
   */
  static void search(SearchPage page, String word) {
    ((EditText) page.findViewById(R.id.edtSearch)).setText(word);
    page.findViewById(R.id.btnSearch).performClick();
  }

  static void click(SearchPage page, int id) {
    page.findViewById(id).performClick();
  }

  /**
   * getTextSize reports pixels, so expected sizes go through the page's display metrics, and the
   * checks hold at any density.
   */
  static float sp(SearchPage page, float size) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, size, page.getResources().getDisplayMetrics());
  }

  /** Two fingers on one line, spread apart by the given distance in pixels. */
  static MotionEvent fingers(int action, float spread) {
    MotionEvent.PointerProperties[] pointers = {
        new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    // Both pointers would otherwise have id 0. Pointer 0 stays at the origin, so the gap between
    // the fingers is exactly spread along x.
    pointers[1].id = 1;
    MotionEvent.PointerCoords[] coords = {
        new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
    coords[1].x = spread;
    return MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  /**
   * An empty word only toasts. Searching a sura name finds 5 matches, shows "5 " with a trailing
   * space, and shows Aya.txt index 16 with the label made of the name, two spaces and aya 1. A
   * word with no match toasts and sets the count to "0 ".
   */
  @Test
  public void searchListsTheMatchesAndShowsTheFirst() throws IOException {
    SearchPage page = searchPage();
    search(page, "");
    assertEquals("اكتب كلمة البحث", ShadowToast.getTextOfLatestToast());

    search(page, "الناس");
    assertEquals("5 ", text(page, R.id.txtNo));
    assertEquals(asset(page, "Aya.txt").get(16), text(page, R.id.txtSearchR));
    assertEquals("الناس  1", text(page, R.id.txtSuraAyano));
    ListView list = page.findViewById(R.id.lv);
    assertEquals(5, list.getAdapter().getCount());
    // getView with a null convertView builds the fifth row fresh, and its labels give aya 6 of the
    // same sura.
    View row = list.getAdapter().getView(4, null, list);
    assertEquals("الناس", ((TextView) row.findViewById(R.id.txtSuraName)).getText().toString());
    assertEquals("6", ((TextView) row.findViewById(R.id.txtAyaNo)).getText().toString());

    search(page, "موسى");
    assertEquals("حاول مرة اخري", ShadowToast.getTextOfLatestToast());
    assertEquals("0 ", text(page, R.id.txtNo));
  }

  @Test
  public void tappingARowShowsThatAya() throws IOException {
    SearchPage page = searchPage();
    search(page, "الناس");
    // Row 3 shows Aya.txt index 20 labelled aya 5. That is three rows but four lines after the
    // first match at 16, so rows follow the matches rather than consecutive lines.
    shadowOf((ListView) page.findViewById(R.id.lv)).performItemClick(3);
    assertEquals(asset(page, "Aya.txt").get(20), text(page, R.id.txtSearchR));
    assertEquals("الناس  5", text(page, R.id.txtSuraAyano));
  }

  @Test
  public void nextAndPreviousWrapAndWaitForASearch() {
    SearchPage page = searchPage();
    click(page, R.id.btnNx);
    assertEquals(BEFORE_SEARCH, ShadowToast.getTextOfLatestToast());
    // Clears the toast record, so the next assertion can pass only on the toast that previous
    // shows itself.
    ShadowToast.reset();
    click(page, R.id.btnPr);
    assertEquals(BEFORE_SEARCH, ShadowToast.getTextOfLatestToast());

    // The matches run from الفاتحة 1 to the last, الإخلاص 2. Previous on the first match wraps to
    // the last, next wraps back to the first, and next again reaches الإخلاص 1.
    search(page, "الله");
    click(page, R.id.btnPr);
    assertEquals("الإخلاص  2", text(page, R.id.txtSuraAyano));
    click(page, R.id.btnNx);
    assertEquals("الفاتحة  1", text(page, R.id.txtSuraAyano));
    click(page, R.id.btnNx);
    assertEquals("الإخلاص  1", text(page, R.id.txtSuraAyano));
  }

  @Test
  public void shareSendsTheShownAyaAfterANewSearch() throws IOException {
    SearchPage page = searchPage();
    search(page, "الله");
    click(page, R.id.btnNx);
    click(page, R.id.btnNx);
    // The two next presses moved away from the first match. A new search starts again at its own
    // first match, so share sends Aya.txt index 11, a newline and the label الفلق  1.
    search(page, "الفلق");
    click(page, R.id.shareAya);

    Intent chooser = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(asset(page, "Aya.txt").get(11) + "\nالفلق  1", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void zoomButtonsAndPinchResizeTheAya() {
    SearchPage page = searchPage();
    TextView aya = page.findViewById(R.id.txtSearchR);
    click(page, R.id.btnZoomIn);
    assertEquals(BEFORE_SEARCH, ShadowToast.getTextOfLatestToast());

    search(page, "الله");
    // One zoom-in gives 30 sp and one zoom-out brings it back to 20 sp, a step of 10 sp each way.
    click(page, R.id.btnZoomIn);
    assertEquals(sp(page, 30), aya.getTextSize(), 0.01);
    click(page, R.id.btnZoomOut);
    assertEquals(sp(page, 20), aya.getTextSize(), 0.01);

    // Spreading the fingers 200 px wider doubles the ratio: 2 + 15 sp.
    page.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
    // The previous event packs pointer index 1 into the bits above ACTION_POINTER_INDEX_SHIFT, so
    // it marks the second finger landing 100 px from the first. This move widens the gap to 300
    // px.
    page.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 300));
    assertEquals(sp(page, 17), aya.getTextSize(), 0.01);
  }

  @Test
  public void backOpensTheMenu() {
    SearchPage page = searchPage();
    page.onBackPressed();
    assertEquals(Selection_Page.class.getName(),
        shadowOf(page).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aboutIsRegisteredAndShowsTheAppName() throws PackageManager.NameNotFoundException {
    App_About about = Robolectric.buildActivity(App_About.class).setup().get();
    // getActivityInfo throws NameNotFoundException unless App_About is declared in the manifest,
    // and that exception fails the test.
    about.getPackageManager().getActivityInfo(new ComponentName(about, App_About.class), 0);
    ViewGroup content = about.findViewById(android.R.id.content);
    // The content root's first child is the inflated layout, whose first child must be the
    // TextView; the cast throws if the layout differs.
    TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    assertEquals(about.getString(R.string.app_name), name.getText().toString());
  }
}
