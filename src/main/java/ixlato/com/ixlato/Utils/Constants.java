package ixlato.com.ixlato.Utils;

import android.view.View;

import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.CategorieVOD;
import ixlato.com.ixlato.Model.Langage;

import java.util.ArrayList;
import java.util.List;

/**
 * State that the screens share: the cover flows' lists, put here by whoever starts a section, and
 * the grids' highlighted views.
 */
public class Constants {
    public static View fview;
    public static View sview;
    // true until the screen is touched: the grids highlight the selected item only for a remote
    public static boolean verifscreen = true;
    // the IPTV categories once, as the service gave them
    public static List<Categorie> CONSTCATEGORIES;
    public static ArrayList<Categorie> mDataIptv;
    public static ArrayList<Categorie> mDatah265;
    public static ArrayList<Langage> mDataMovies;
    public static ArrayList<Langage> mDataMSerie;
    public static ArrayList<CategorieVOD> mDataCatMovies;
}
