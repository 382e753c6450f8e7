/*
 * Searches the text assets for the typed word and lets the user step through, share and resize the
 * matching ayat. A search fills the list al, which backs the ListView adapter and is indexed by
 * Position. The list click, next and previous handlers move Position and redraw the aya and its
 * sura name and number from al. The zoom, navigation and share handlers act only once
 * clickSearchbtn shows that a search has run. A two-finger pinch on the activity scales the aya
 * text relative to the finger distance recorded when the second finger went down.
 */
package com.veltanor.searchinquraan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class SearchPage extends AppCompatActivity implements  View.OnTouchListener {

  public static final int TEXT_MIN_SIZE = 40;
  public static final int TEXT_MAX_SIZE = 140;
  private static final int STEP = 4;
  ListView lv;
  customAdapter cal;
  /**
   * Results of the latest search, in asset order. The adapter, Position and every display handler
   * read from it, and a search with no match leaves one empty item so that index 0 exists.
   */
  ArrayList<itemClass> al;
  EditText edtSearchWord;
  Button btnSearch, btnNx, btnPr, btnZoomIn, btnZoomOut;
  TextView txtNoAyat, txtRSearch, txtSuraAyaNo;
  ImageView imgSearchAya;
  /**
   * Index into al of the aya on screen. Each search resets it to 0, and the next and previous
   * handlers keep it within 0 to al.size() - 1.
   */
  int Position;
  /**
   * clickSearchbtn becomes true on the first non-empty search and nothing here sets it back. Until
   * then al is null, so the guarded handlers show a toast instead of reading it.
   */
  boolean clickSearchbtn, zoomIn, zoomOut;
  /**
   * Current pinch zoom factor, kept between 0.1 and 1024 by onTouchEvent. The text size applied is
   * ratio + 15 sp.
   */
  float ratio = 1.0f;
  /**
   * Finger distance and ratio captured when the second finger lands. Each pinch scales from these
   * values, not from the previous move event.
   */
  int baseDist;
  float baseRatio;
  float x;
  /**
   * Change in finger distance, in pixels, that doubles or halves the ratio.
   */
  static final float move = 200;
  private int mBaseDistZoomIn, mBaseDistZoomOut;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_page);
    // The views must be looked up first, because the listener setup below dereferences these
    // fields.
    initiateView();
    // Loads the font from the app assets and applies it to the result text and the search box.
    Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Uthm.otf");
    myFont.isBold();
    txtRSearch.setTypeface(myFont);
    edtSearchWord.setTypeface(myFont);
    txtRSearch.setTypeface(myFont);

    MbtnSearch();
    mItemLvClick();
    mImgSearchAya();
    mbtnNx();
    mbtnPr();
    mbtnZoomIn();
    mbtnZoomOut();
  }

  private void mbtnZoomIn() {
    btnZoomIn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!clickSearchbtn){
          Toast.makeText(SearchPage.this, "اكتب كلمةالبحث", Toast.LENGTH_LONG)
              .show();
        } else {
          zoomIn = true;
          // Sets the result text to a fixed 30 sp, then refreshes its line count for the new size;
          // zoom out does the same with 20 sp.
          txtRSearch.setTextSize(30);
          getLinesOfText();
        }
      }
    });
  }

  private void mbtnZoomOut() {
    btnZoomOut.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        zoomOut = true;
        if (!clickSearchbtn){
          Toast.makeText(SearchPage.this, "اكتب كلمةالبحث", Toast.LENGTH_LONG)
              .show();
        } else {
          zoomOut = true;
          txtRSearch.setTextSize(20);
          getLinesOfText();
        }
      }
    });
  }

  private void MbtnSearch() {
    btnSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (edtSearchWord.getText().toString().isEmpty()) {
          Toast.makeText(SearchPage.this, "اكتب كلمة البحث",
              Toast.LENGTH_LONG).show();
        } else {
          // Set before the search runs, so from here on the other handlers treat a search as done.
          clickSearchbtn = true;

          try {
            Searchmethod();
            // Each new search starts at the first result. The adapter is rebuilt because
            // Searchmethod has replaced al with a new list.
            Position = 0;
            cal = new customAdapter(SearchPage.this, al);
            lv.setAdapter(cal);
            // Index 0 is present because Searchmethod adds an empty item when nothing matches.
            txtRSearch.setText(al.get(0).getAya());
            getLinesOfText();
            txtSuraAyaNo.setText(al.get(0).getSuraNamr() + "  " + al.get(0).getAyaNo());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  private void mItemLvClick() {
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list shows al in order, so the clicked row index is also the index into al.
        Position = i;
        txtRSearch.setText(al.get(Position).getAya());
        getLinesOfText();
        txtSuraAyaNo.setText(al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo());
      }
    });
  }

  private void mImgSearchAya() {
    imgSearchAya.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!clickSearchbtn){
          Toast.makeText(SearchPage.this, "اكتب كلمةالبحث", Toast.LENGTH_LONG)
              .show();
        } else {
          // Shares the shown aya, followed by its sura name and aya number, as plain text through
          // the system chooser.
          String message = al.get(Position).getAya()+"\n"
              + al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo();
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("text/plain");
          intent.putExtra(Intent.EXTRA_TEXT, message);
          startActivity(Intent.createChooser(intent, "Share to : "));
        }
      }
    });
  }

  private void mbtnNx() {
    btnNx.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!clickSearchbtn){
          Toast.makeText(SearchPage.this, "اكتب كلمةالبحث", Toast.LENGTH_LONG)
              .show();
        } else {
          // Next wraps around: with three results, Position 2 goes back to 0.
          if (Position < al.size() - 1) {
            Position++;
            txtRSearch.setText(al.get(Position).getAya());
            getLinesOfText();
            txtSuraAyaNo.setText(al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo());
          } else {
            Position = 0;
            txtRSearch.setText(al.get(Position).getAya());
            getLinesOfText();
            txtSuraAyaNo.setText(al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo());
          }
        }
      }
    });
  }

  private void mbtnPr() {
    btnPr.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!clickSearchbtn){
          Toast.makeText(SearchPage.this, "اكتب كلمةالبحث", Toast.LENGTH_LONG)
              .show();
        } else {

          // Previous wraps the other way: from 0 it jumps to al.size() - 1, which is 2 for three
          // results.
          if (Position == 0) {
            Position = al.size() - 1;
            txtRSearch.setText(al.get(Position).getAya());
            getLinesOfText();
            txtSuraAyaNo.setText(al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo());
          } else {
            Position--;
            txtRSearch.setText(al.get(Position).getAya());
            getLinesOfText();
            txtSuraAyaNo.setText(al.get(Position).getSuraNamr()+ "  " + al.get(Position).getAyaNo());
          }
        }
      }
    });
  }

  private void getLinesOfText() {
    // Posting defers the count until the view has laid out its new text or size, so getLineCount
    // matches what is shown. setLines then fixes the view height to that many lines.
    txtRSearch.post(new Runnable() {
      @Override
      public void run() {
        int lines = txtRSearch.getLineCount();
        txtRSearch.setLines(lines);
      }
    });
  }

  private void initiateView() {
    edtSearchWord = findViewById(R.id.edtSearch);
    btnSearch = findViewById(R.id.btnSearch);
    txtRSearch = findViewById(R.id.txtSearchR);
    lv = findViewById(R.id.lv);
    txtNoAyat = findViewById(R.id.txtNo);
    btnNx = findViewById(R.id.btnNx);
    btnPr = findViewById(R.id.btnPr);
    txtSuraAyaNo = findViewById(R.id.txtSuraAyano);
    imgSearchAya = findViewById(R.id.shareAya);
    btnZoomIn = findViewById(R.id.btnZoomIn);
    btnZoomOut = findViewById(R.id.btnZoomOut);
  }

  public void Searchmethod() throws IOException {
    // Each call discards the previous results.
    al = new ArrayList<>();
    String line;
    /**
    * The asset files are read in parallel, line by line; every line of the
    * search text that contains the search word adds its aya to the list
    */
    InputStream inputSuraTitle = getAssets().open("SuraTitle.txt");
    BufferedReader bufrSuraTitle = new BufferedReader(new InputStreamReader(inputSuraTitle));

    InputStream inputAyaNo = getAssets().open("AyaNo.txt");
    BufferedReader bufrAyaNo = new BufferedReader(new InputStreamReader(inputAyaNo));

    InputStream inputAya = getAssets().open("Aya.txt");
    BufferedReader bufrAya = new BufferedReader(new InputStreamReader(inputAya));

    InputStream inputFile = getAssets().open("AyaSearch.txt");
    BufferedReader bufr = new BufferedReader(new InputStreamReader(inputFile));
    int num = 0;
    // The loop runs once per line of AyaSearch.txt while the other three readers advance in step,
    // so line n of every file describes the same aya. If another file has fewer lines, the
    // matching fields are null.
    while ((line = bufr.readLine()) != null) {
      String SuraTitle = bufrSuraTitle.readLine();
      String AyaNo = bufrAyaNo.readLine();
      String Aya = bufrAya.readLine();
      // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
      // number of matches. For example, the line "ab xab" with the word "ab" splits into "", " x",
      // "", which gives 2. Pattern.quote makes the word match literally, even if it contains regex
      // characters.
      if(line.split(Pattern.quote(edtSearchWord.getText().toString()),-1).length-1 >0){
        num++;
        al.add(new itemClass(Aya, line, SuraTitle, AyaNo));
      }
    }
    bufr.close();
    bufrSuraTitle.close();
    bufrAyaNo.close();
    bufrAya.close();
    // With no match, one empty item keeps index 0 valid for the handlers that call al.get(0) and
    // al.get(Position), and the counter still shows 0.
    if(num ==0){
      al.add(new itemClass("","","",""));
      Toast.makeText(this, "حاول مرة اخري", Toast.LENGTH_LONG).show();
    }
    txtNoAyat.setText(num+" ");
  }

  @Override
  public void onBackPressed() {
    // Back opens the selection screen instead of running the default back handling.
    Intent intent = new Intent(this, Selection_Page.class);
    startActivity(intent);
  }



  @Override public boolean onTouchEvent(MotionEvent event) {

    // Two-finger pinch zoom
    if (event.getPointerCount() == 2) {

      // Get MotionEvent Type
      switch (event.getAction() & MotionEvent.ACTION_MASK) {

        // The second finger landing records the baseline distance and ratio for this pinch.
        case MotionEvent.ACTION_POINTER_DOWN:
          baseDist = getDistanceFromEvent(event);
          baseRatio = ratio;
          break;
        // Any other two-pointer action, such as a move, rescales from the baseline. With baseRatio
        // 1, fingers 200 px farther apart give ratio 2 and text size 17 sp, and 200 px closer give
        // 0.5 and 15.5 sp.
        default:

          // Scale the ratio
          ratio = baseRatio * (float) Math.pow(2.0, (getDistanceFromEvent(event) - baseDist)
              / move);
          // Clamping to 0.1 to 1024 keeps the text size between 15.1 and 1039 sp.
          ratio = (float) Math.min(1024.0, Math.max(0.1, ratio));

          // Apply the new ratio to the text size
          txtRSearch.setTextSize(ratio + 15);

          break;
      }
    }

    // Returns true for every event, including the one- or three-finger events that are ignored
    // above.
    return true;
  }

  // Return distance P1 - P2
  int getDistanceFromEvent(MotionEvent event) {
    // Coordinates are truncated to whole pixels before squaring, and the root is truncated too;
    // for example, dx 30 and dy 40 give 50.
    int dx = (int) (event.getX(0) - event.getX(1));
    int dy = (int) (event.getY(0) - event.getY(1));
    return (int) Math.sqrt(dx * dx + dy * dy);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Returning false leaves the event to the view's own handling.
    return false;
  }
}
