/*
 * Builds each drawer row as a plain TextView with the item's label, white on blue at selectedItem
 * and black on transparent elsewhere. Positions index menuItems; sectionItems only translates its
 * own positions into menuItems positions by id. setSelectedItem redraws the list, but setMenuItems
 * and setSectionItems do not, so after replacing a list the caller must call notifyDataSetChanged.
 */
package it.rcs.verticali.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rcsde.platform.adapter.base.PlatformBaseAdapter;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;

import java.util.ArrayList;
import java.util.List;

/** One row a menu item, showing its label; the selected row stands out. */
public class DrawerMenuAdapter extends PlatformBaseAdapter {

    private final Activity activity;
    private List<IDrawerMenu> menuItems;
    private List<IDrawerMenu> sectionItems = new ArrayList<IDrawerMenu>();
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectedItem = -1;

    public DrawerMenuAdapter(Activity activity, List<IDrawerMenu> menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    public void setMenuItems(List<IDrawerMenu> menuItems) {
        this.menuItems = menuItems;
    }

    public void setSectionItems(List<IDrawerMenu> sectionItems) {
        this.sectionItems = sectionItems;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public IDrawerMenu getMenuItem(int position) {
        return menuItems.get(position);
    }

    /**
     * A linear scan that returns the first match: ids [home, edicola, viaggi] with "viaggi" give
     * 2, and an absent id gives -1.
     */
    public int indexOf(String id) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With sectionItems [edicola, viaggi] and menuItems [home, edicola, viaggi], position 1 maps
     * to 2. Any position out of range gives -1, as does every position while sectionItems is still
     * empty.
     */
    public int getAdapterPosition(int position) {
        return position >= 0 && position < sectionItems.size() ? indexOf(sectionItems.get(position).getId()) : -1;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast to TextView, so only rows made here may be handed back.
        TextView row = convertView != null ? (TextView) convertView : new TextView(activity);
        row.setText(getMenuItem(position).getLabel());
        row.setTextColor(position == selectedItem ? Color.WHITE : Color.BLACK);
        row.setBackgroundColor(position == selectedItem ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
        return row;
    }
}
