/*
 * Lets the user choose a sura, a range of suras or the whole text to practise, or open the search
 * screen. Sura names are read from an asset file into al, which then backs three spinners, so
 * reading must finish before the spinners are filled. Every spinner writes its chosen name into
 * the shared SelectedSura, and the From and To spinners also record their positions. The public
 * handlers that take a View either open Test_Page with a selection extra of 0 for one sura, 1 for
 * the whole text or 2 for a range, or open SearchPage.
 */
package com.veltanor.searchinquraan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Selection_Page extends AppCompatActivity {

  /**
   * SelectedSura holds the name last chosen in any of the three spinners, because all of them
   * write it.
   */
  String SelectedSura,SuraFrom,SuraTo;
  /**
   * Spinner positions, which are also indexes into al; both start at 0.
   */
  int From, To;
  Spinner spinner, spinnerFrom, spinnerTo;
  Button btnTestSura, btnTestQuraan, btnSearch;
  Intent intent;
  ArrayList<itemClass> al;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selection__page);
    initiateViews();

    try {
      // The method catches its own read errors, so on failure al stays empty and the spinners show
      // no items.
      fillArratListSurasNames();
    } catch (IOException e) {
      e.printStackTrace();
    }

    fillSpinner();
    fillSpinnerFrom();
    fillSpinnerTo();
  }

  /**
   * Fill Suras names in  Spinner and show them in a list
   */
  private void fillSpinner() {
    // The adapter takes al directly and displays each itemClass by its toString.
    ArrayAdapter adapter = new ArrayAdapter(
        getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, al);

    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The From and To spinners overwrite this value too, so Test_Sura uses whichever spinner
        // changed last.
        SelectedSura = parent.getItemAtPosition(position).toString();
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    });


  }

  /**
   * Fill Suras names in Spinner From and show them in a list
   */
  private void fillSpinnerFrom() {

    ArrayAdapter adapter = new ArrayAdapter(
        getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, al);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerFrom.setAdapter(adapter);
    spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SelectedSura = adapterView.getItemAtPosition(i).toString();
        // The position is kept as an index so that Test_FromTo can look it up in al and pass it to
        // Test_Page.
        From = i;
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  /**
   * Fill Suras names in Spinner To and show them in a list
   */
  private void fillSpinnerTo() {
    ArrayAdapter adapter = new ArrayAdapter(
        getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, al);

    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerTo.setAdapter(adapter);
    spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SelectedSura = adapterView.getItemAtPosition(i).toString();
        // To records the range end the same way From records its start.
        To = i;
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  /**
   * Initiate views in the layout
   */
  private void initiateViews() {
    spinner = findViewById(R.id.spSurasNames);
    spinnerFrom = findViewById(R.id.spSuraFrom);
    spinnerTo = findViewById(R.id.spSuraTo);
    btnSearch = findViewById(R.id.btnSearch);
    btnTestSura = findViewById(R.id.btnTestSura);
    btnTestQuraan = findViewById(R.id.btnTestQuraan);
  }

  /**
   * Start Search Activity
   */
  public void Search_Page(View view) {
    intent = new Intent(this, SearchPage.class);
    startActivity(intent);
  }

  /**
   * Start Test Activity with the selected Sura
   */
  public void Test_Sura(View view) {
    // The sura test is refused when the chosen name contains the same text that the toast shows.
    // Otherwise the name is sent as both SuraName and TestName.
    if (SelectedSura.contains("اختر سورة")) {
      Toast.makeText(this, "اختر سورة", Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this, SelectedSura, Toast.LENGTH_LONG).show();
      intent = new Intent(this, Test_Page.class);
      intent.putExtra("SuraName", SelectedSura);
      intent.putExtra("TestName", SelectedSura);
      intent.putExtra("selection", 0);
      startActivity(intent);
    }
  }

  /**
   * Start Test Activity with the choice of original Quraan
   */
  public void Test_Quraan(View view) {
    // The whole-text test sends no sura name, only a title and selection 1.
    intent = new Intent(this, Test_Page.class);
    intent.putExtra("TestName", "اختبر حفظك في القرآن");
    intent.putExtra("selection", 1);
    startActivity(intent);
  }

  /**
   * Create the list and fill it with the Suras Names
   * read line by line from the assets file
   */

  public void fillArratListSurasNames() throws IOException {
    al = new ArrayList<>();
    String line;
    try {
      InputStream inputSura = getAssets().open("\u064dSurasNames.txt");
      BufferedReader bufr = new BufferedReader(new InputStreamReader(inputSura));

      boolean flag = true;
      // Each non-null line becomes one item, in file order. The flag stops the loop after the
      // first null, so an empty file leaves al empty.
      while (flag) {
        line = bufr.readLine();
        if (line != null) al.add(new itemClass(line, "01"));
        flag = line != null;
      }
      // A failure to open or read is caught below, so callers get a possibly partial list instead
      // of the declared IOException.
      bufr.close();
    } catch (IOException e) {
    }
  }

  /**
   * Start Test Activity with two positions
   * first position for start from
   * second position for end to from (range)
   */
  public void Test_FromTo(View view) {
    // The range test checks both ends, From and To.
    if (al.get(From).toString().contains("اختر سورة")
        || al.get(To).toString().contains("اختر سورة")) {
      Toast.makeText(this, "اختر سورة", Toast.LENGTH_LONG).show();
    } else {
      // From and To are sent as positions in al, not as names, together with selection 2.
      Toast.makeText(this, From + "  " + To, Toast.LENGTH_LONG).show();
      intent = new Intent(this, Test_Page.class);
      intent.putExtra("SuraFrom", From);
      intent.putExtra("SuraTo", To);
      intent.putExtra("selection", 2);
      startActivity(intent);
    }
  }


  public void GoFacebook(View view) {

    // Each call only attaches a click listener to the image. The page opens on a later tap of that
    // image, not during this call.
    ImageView ivHeba = findViewById(R.id.heba);
    ivHeba.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intentFacebook = new Intent();
        // ACTION_VIEW with the browsable category lets a browser or any app that handles the link
        // open it.
        intentFacebook.setAction(Intent.ACTION_VIEW);
        intentFacebook.addCategory(Intent.CATEGORY_BROWSABLE);
        intentFacebook.setData(Uri.parse("https://social.example/app-page"));
        startActivity(intentFacebook);
      }
    });
  }
}
