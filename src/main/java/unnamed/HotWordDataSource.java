package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hot-word suggestion source: the user's past searches that contain the keyword given as
 * param "wd", as TabItem (url = the words, type 1 = the user's own search).
 */
public class HotWordDataSource extends AppSection {

    @Override
    protected ArrayList load(HashMap params) {
        Object wd = params != null ? params.get("wd") : null;
        return HotWordsManager.getInstance().query(wd != null ? wd.toString() : "");
    }
}
