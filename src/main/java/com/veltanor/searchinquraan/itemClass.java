/*
 * Holds one record read from the text assets. It is either a full aya with its text, search form,
 * sura title and number, or a sura name with an optional number. Fields that a constructor does
 * not set stay null, so getAya on a name-only entry returns null.
 */
package com.veltanor.searchinquraan;

class itemClass {
    String SuraNamr;
    String AyaNo;
    String Aya;
    String AyaSearch;

    String suraNo;

    public itemClass(String Aya,String AyaSearch,String SuraNamr, String AyaNo) {
        this.Aya=Aya;
        this.AyaSearch=AyaSearch;
        this.SuraNamr = SuraNamr;
        this.AyaNo = AyaNo;

    }

    public itemClass(String SuraNamr,String suraNo) {
        this.SuraNamr = SuraNamr;
        this.suraNo=suraNo;
    }


    public itemClass(String SuraNamr) {
        this.SuraNamr = SuraNamr;
    }

    public String getAya() {
        return Aya;
    }

    public String getAyaSearch() {
        return AyaSearch;
    }

    public String getSuraNamr() {
        return SuraNamr;
    }

    public String getAyaNo() {
        return AyaNo;
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return SuraNamr;
    }

    public String getSuraNo() {
        return suraNo;
    }
}
