/*
 * Shows a randomly chosen aya and its number from the text assets, filtered by the settings passed
 * in the launching Intent. onCreate reads those settings and calls fillAl, which needs
 * fillArratListSurasNames to fill alSN first because filter 2 looks names up in it. The buttons
 * then move position through al, wrapping at both ends, and each step posts a resize of the aya
 * text view. ViewSuraName reads the same shared position field when it shows the sura title.
 */
package com.veltanor.searchinquraan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Test_Page extends AppCompatActivity {

    // some variables
    int position,from,to,selection;
    /**
     * SuraName is replaced in onCreate by the Intent extra. Filter 0 passes it to String.split, so
     * it is read as a regular expression.
     */
    String SuraName = " ", SuraFrom ,SuraTo,TestName;

    // some views
    Button btnNxAya, btnPrAya, btnNewTest;
    TextView txtAyaNumber, txtAyatest, txtTestName;
    /**
     * al holds the ayas kept by the filter, and every navigation method indexes into it. alSN
     * holds one entry per line of the sura names asset and is indexed by from and to.
     */
    ArrayList<itemClass> al,alSN;

    //intent
   Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test__page);
        //set font
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Uthm.otf");
        font.isBold();
        //InitiateViews
        initiateViews();
        txtAyatest.setTypeface(font);
        txtAyatest.setTextSize(30);

        intent= getIntent();
        SuraName=intent.getStringExtra("SuraName");
        TestName=intent.getStringExtra("TestName");
        from=intent.getIntExtra("SuraFrom",0);
        to=intent.getIntExtra("SuraTo",0);
        // selection picks the filter in fillAl: 0 keeps titles that contain SuraName, 1 keeps
        // every aya, and 2 keeps titles that contain any alSN name from index from to index to,
        // inclusive.
        selection=intent.getIntExtra("selection",0);
       Toast.makeText(this, " "+from+" "+to, Toast.LENGTH_LONG).show();

        // An IOException from the assets is only printed, so the random pick below runs on
        // whatever al holds by then.
        try {

            fillAl();

        } catch (IOException e) {
            e.printStackTrace();
        }

        txtAyatest.setTypeface(font);

            // Random index from 0 up to the last item; size 5 gives 0 to 4.
            position = (int) (Math.random() * al.size());
            txtAyatest.setText(al.get(position).getAya());
            txtAyaNumber.setText(al.get(position).getAyaNo());

    }

    /**
     * Reads the sura names asset into alSN, one entry per line, each with suraNo "01". An
     * IOException is swallowed, leaving alSN with the lines read so far.
     */
    public void fillArratListSurasNames() throws IOException{

        alSN=new ArrayList<>();



        int t=1;

        try {
            InputStream is = getAssets().open("ٍSurasNames.txt");
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line;
            // the final null line stops the loop without being added
            while (t!=0) {
                line = bf.readLine();

                if(line!=null)
                    alSN.add(new itemClass(line,"01"));

                if(line==null)
                    t=0;
            }
            bf.close();
        } catch (IOException io) {

        }


    }

    private void initiateViews() {

        btnNewTest=findViewById(R.id.btnNewTest);
        btnNxAya=findViewById(R.id.btnNxAya);      btnPrAya=findViewById(R.id.btnPrAya);
        txtAyaNumber=findViewById(R.id.txtAyaNumber);
        txtAyatest=findViewById(R.id.txtAyaTest);


    }


    /**
     * Reads four assets in lockstep, one line from each per aya, so line n of every file must
     * describe the same aya. SuraTitle.txt drives the loop, and once another file runs out its
     * reader returns null. Each aya that is kept becomes itemClass(text, search form, title,
     * number).
     */
    public void fillAl() throws IOException {

        al=new ArrayList<>();

        fillArratListSurasNames();


        InputStream is=getAssets().open("SuraTitle.txt");
        BufferedReader bf=new BufferedReader(new InputStreamReader(is));//Title

        InputStream is1=getAssets().open("AyaNo.txt");
        BufferedReader bf1=new BufferedReader(new InputStreamReader(is1));//AyahNumber

        InputStream is2=getAssets().open("Aya.txt");
        BufferedReader bf2=new BufferedReader(new InputStreamReader(is2));//Aya main

        InputStream is3=getAssets().open("AyaSearch.txt");
        BufferedReader bf3=new BufferedReader(new InputStreamReader(is3));//Aya Search

        String line,line1,line2,line3;
        int count=0;
        while(  (line = bf.readLine())!=null){

            line3=bf3.readLine();
            line1=bf1.readLine();
            line2=bf2.readLine();

                        if(selection==0){
                        // A split with limit -1 keeps trailing empty strings, so the piece count
                        // minus one is the number of occurrences. A title equal to SuraName splits
                        // into two empty strings, which gives 1 and so a match.
                        if(line.split(SuraName,-1).length-1>0){
                            count++;
                            al.add(new itemClass(line2, line3,line, line1));
}                        }
                    else if(selection==1){
                            count++;
                            al.add(new itemClass(line2, line3,line, line1));
}                    else if(selection==2){
                        // Each name in the range is tested on its own, so a title that matches two
                        // names is added twice. to must be below alSN.size().
                        for(int i=from;i<=to;i++){
                                if(line.split(alSN.get(i).getSuraNamr(),-1).length-1>0){
                                 count++;
                                al.add(new itemClass(line2, line3,line, line1));
                            }
                        }

                    }

        }
        bf.close();
        bf1.close();
        bf2.close();
        bf3.close();



        // count rises with each aya added. So only a search with no match appends the blank item,
        // which keeps al non-empty.
        if(count==0) {
            al.add(new itemClass("", "", "", ""));
            Toast.makeText(this, "لمعرفة اسم السورة اضغط رقم الآية", Toast.LENGTH_LONG).show();

        }

    }



    /**
     * Picks a fresh random aya, which may be the current one. Unlike the arrow buttons, it does
     * not resize the text view.
     */
    public void NewTest(View view) {

        position = (int) (Math.random() * al.size());
        txtAyatest.setText(al.get(position).getAya());
        txtAyaNumber.setText(al.get(position).getAyaNo());

        Toast.makeText(this, "لمعرفة اسم السورة اضغط رقم الآية", Toast.LENGTH_LONG).show();
    }

    /**
     * Steps back one aya and wraps from the first to the last: with five ayas, position 0 becomes
     * 4.
     */
    public void PreviousAya(View view) {
        Toast.makeText(this, "لمعرفة اسم السورة اضغط رقم الآية", Toast.LENGTH_LONG).show();
        if(position==0){
            position=al.size()-1;
            txtAyatest.setText(al.get(position).getAya());
            txtAyaNumber.setText(al.get(position).getAyaNo());
            getLinesOfText();


        }else {
            --position;
            txtAyatest.setText(al.get(position).getAya());
            txtAyaNumber.setText(al.get(position).getAyaNo());
            getLinesOfText();
        }


    }

    /**
     * Steps forward and wraps after the last aya: with five ayas, position 4 becomes 0. The >=
     * test also resets any position past the end.
     */
    public void NextAya(View view) {
        Toast.makeText(this, "لمعرفة اسم السورة اضغط رقم الآية", Toast.LENGTH_LONG).show();
        if(position>=al.size()-1){
            position=0;
            txtAyatest.setText(al.get(0).getAya());
            txtAyaNumber.setText(al.get(position).getAyaNo());
            getLinesOfText();
        }else {
            ++position;
            txtAyatest.setText(al.get(position).getAya());
            txtAyaNumber.setText(al.get(position).getAyaNo());
            getLinesOfText();
        }

    }

    private void getLinesOfText() {

        // Posting defers the line count until the view has laid out the new text. setLines then
        // fixes the view height to that many lines.
        txtAyatest.post(new Runnable() {
            @Override
            public void run() {
                // Get the number of lines of text in the TextView.
                int numLines = txtAyatest.getLineCount();

                txtAyatest.setLines(numLines);

            }
        });




    }

    public void ViewSuraName(View view) {

       // Installs a click listener on txtAyaNumber instead of showing the name directly. The
       // listener reads position at click time, so it shows the title of whichever aya is current
       // then.
       txtAyaNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Test_Page.this, al.get(position).getSuraNamr(), Toast.LENGTH_LONG).show();

            }
        });

    }
}
