/*
 * Pairs one grid view with its adapter for a single MenuPanel page.
 */
package unnamed;

import android.widget.GridView;

class MenuPage{
    final MenuPanel owner;
    MenuGridAdapter adapter;
    GridView gridView;

    MenuPage(MenuPanel owner) {
        this.owner = owner;
    }
}
