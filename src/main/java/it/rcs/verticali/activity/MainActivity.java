/*
 * Sets up the screen in onCreate: a DrawerController bound to this activity gets a logout footer
 * and loads the menu. Clicks on IDrawerMenu rows go to openSection, and the first menu item is
 * opened at once. openSection searches only the structure's sections, so a menu entry that is not
 * a section opens nothing. A matching section fills the content view and the title, and selects
 * its drawer row when the drawer holds it. The analytics session runs from onResume to onPause,
 * and the drawer controller is detached in onDestroy.
 */
package it.rcs.verticali.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rcsde.platform.Platform;
import com.rcsde.platform.manager.CredentialsManager;
import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import it.rcs.dove.R;
import it.rcs.verticali.analytics.AnalyticsTracker;
import it.rcs.verticali.ui.drawer.DrawerController;

/** The launcher: the open section beside the navigation drawer, and the analytics session. */
public class MainActivity extends Activity {

    private DrawerController drawerController;
    private AnalyticsTracker analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        analyticsTracker = new AnalyticsTracker(getApplication());
        drawerController = new DrawerController();
        drawerController.setActivity(this);
        // Logout runs before updateLoginHeader, or the header would be rebuilt while the user
        // still counts as signed in.
        drawerController.setFooterClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((CredentialsManager) PlatformApplication.getInstance().getBeanFactory().getBean("rcsDePlatformStoreCredentialsManager")).logout();
                drawerController.updateLoginHeader();
            }
        });
        drawerController.setupDrawer(this, true);
        drawerController.loadMenu(this);
        drawerController.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof IDrawerMenu) {
                    openSection(((IDrawerMenu) item).getId());
                }
            }
        });
        drawerController.updateLoginHeader();
        // If the first menu item is not one of the structure's sections, nothing is opened at
        // start.
        openSection(drawerController.getMenuItem(0).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsTracker.startSession();
    }

    @Override
    protected void onPause() {
        // The session ends before super.onPause, as it starts after super.onResume, so it covers
        // only the time the activity is in the foreground.
        analyticsTracker.endSession();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        drawerController.detach();
        super.onDestroy();
    }

    public DrawerController getDrawerController() {
        return drawerController;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    /** Shows the structure's section with this id, selected in the drawer; an unknown id opens nothing. */
    public void openSection(String sectionId) {
        for (SectionDto section : Platform.getInstance().getStructure().getSections()) {
            // The loop does not stop at a match, so with duplicate ids every match is applied and
            // the last one sets the content and title.
            if (section.getId().equals(sectionId)) {
                ((TextView) findViewById(R.id.section_content)).setText(section.getLabel());
                setTitle(section.getLabel());
                // A section that the drawer menu does not hold gives -1: it still opens, but the
                // drawer keeps its previous selection.
                int index = drawerController.indexOfItem(sectionId);
                if (index >= 0) {
                    drawerController.selectItem(index);
                    drawerController.setSelectedPosition(index);
                }
            }
        }
    }
}
