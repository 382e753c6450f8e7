/*
 * Robolectric tests of Test_Page, using SelectionPageTest's helpers to open it for الإخلاص
 * (spinner position 2) or for a reversed range. Next and previous cycle the four aya numbers. The
 * aya number needs two taps before it names the sura. A reversed range shows an empty aya.
 */
package com.veltanor.searchinquraan;

import static com.veltanor.searchinquraan.SelectionPageTest.menu;
import static com.veltanor.searchinquraan.SelectionPageTest.rangeTest;
import static com.veltanor.searchinquraan.SelectionPageTest.suraShown;
import static com.veltanor.searchinquraan.SelectionPageTest.suraTest;
import static com.veltanor.searchinquraan.SelectionPageTest.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Moving through one sura's test (الإخلاص, four ayas) and asking for the sura's name.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPageTest {

  @Test
  public void newTestThenNextAndPreviousWrapAtBothEnds() throws IOException {
    Test_Page test = suraTest(2);
    test.findViewById(R.id.btnNewTest).performClick();
    int number = Integer.parseInt(text(test, R.id.txtAyaNumber));
    for (int i = 0; i < 4; i++) {
      test.findViewById(R.id.btnNxAya).performClick();
      // Next counts up 1, 2, 3, 4 and wraps 4 to 1 because 4 % 4 + 1 = 1, so four presses return
      // to the start.
      number = number % 4 + 1;
      assertEquals(number + "", text(test, R.id.txtAyaNumber));
      assertEquals("الإخلاص", suraShown(test));
    }
    for (int i = 0; i < 4; i++) {
      test.findViewById(R.id.btnPrAya).performClick();
      // Previous counts down and wraps 1 to 4 because (1 + 2) % 4 + 1 = 4; likewise 3 gives 2.
      number = (number + 2) % 4 + 1;
      assertEquals(number + "", text(test, R.id.txtAyaNumber));
      assertEquals("الإخلاص", suraShown(test));
    }
  }

  @Test
  public void ayaNumberTapArmsThenTellsTheSura() {
    Test_Page test = suraTest(2);
    int toasts = ShadowToast.shownToastCount();
    test.findViewById(R.id.txtAyaNumber).performClick();
    // The first tap only arms, so no new toast appears.
    assertEquals(toasts, ShadowToast.shownToastCount());
    test.findViewById(R.id.txtAyaNumber).performClick();
    assertEquals("الإخلاص", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void reversedRangeOpensOnTheBlankItemAndNewTestStaysThere() {
    Test_Page test = rangeTest(menu(), 3, 2);
    // Going from الفلق back to الإخلاص shows an empty aya, and a new test keeps it empty.
    assertEquals("", text(test, R.id.txtAyaTest));
    test.findViewById(R.id.btnNewTest).performClick();
    assertEquals("", text(test, R.id.txtAyaTest));
  }
}
