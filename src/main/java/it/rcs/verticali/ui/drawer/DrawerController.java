/*
 * Runs the navigation drawer of MainActivity: it finds the drawer views, builds a guest header, a
 * user header and a footer, fills the list from the platform structure through MenuBuilder and
 * DrawerMenuAdapter, and swaps the header to match the login state. setActivity must come first,
 * because several methods do nothing while no activity is set, and detach clears it again.
 * setFooterClickListener has to run before setupDrawer, which hands the listener to the footer.
 * loadMenu creates the adapter that selectItem, getMenuItem, indexOfItem and getItemPosition use,
 * and refreshMenu rebuilds its contents.
 */
package it.rcs.verticali.ui.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rcsde.platform.Platform;
import com.rcsde.platform.adapter.base.PlatformBaseAdapter;
import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.manager.CredentialsManager;
import com.rcsde.platform.manager.LogManager;
import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;
import com.rcsde.platform.session.UserSession;

import it.rcs.dove.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.adapter.DrawerMenuAdapter;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.menu.MenuBuilder;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;

import java.util.ArrayList;
import java.util.List;

public class DrawerController {

    private DrawerLayout drawerLayout;
    private ViewGroup drawerContainer;
    private ListView drawerList;
    private DrawerMenuAdapter menuAdapter;

    /**
     * Holds the same object as activity, cast to MainActivity so header clicks can call
     * openSection.
     */
    private MainActivity host;
    private VerticaliDeGuestHeaderDrawer guestHeader;
    private VerticaliDeUserHeaderDrawer userHeader;
    private VerticaliDeUserFooterDrawer userFooter;
    private CredentialsManager credentialsManager;
    private LogManager logManager;
    private RunaManager runaManager;

    private View.OnClickListener clickListener;

    /**
     * Reset to 0 by loadMenu and refreshMenu; setSelectedPosition only stores a value while an
     * activity is set.
     */
    private int selectedPosition;

    private Activity activity;

    /**
     * The managers are looked up by bean name, so both application bean factories must already
     * exist when this is built.
     */
    public DrawerController() {
        this.credentialsManager = (CredentialsManager) PlatformApplication.getInstance().getBeanFactory().getBean("rcsDePlatformStoreCredentialsManager");
        this.logManager = (LogManager) PlatformApplication.getInstance().getBeanFactory().getBean("rcsDePlatformLogManager");
        this.runaManager = (RunaManager) VerticaliDEApplication.getApplicationInstance().getAppBeanFactory().getBean("verticaliDeRuna4Manager");
    }

    private boolean hasActivity() {
        return this.activity != null;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setFooterClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Throws ClassCastException unless the activity is a MainActivity.
     */
    public void setActivity(Activity activity) {
        this.host = (MainActivity) activity;
        this.activity = activity;
    }

    public void setupDrawer(Activity activity, boolean addHeaderAndFooter) {
        this.drawerLayout = activity.findViewById(R.id.drawer_layout);
        this.drawerContainer = activity.findViewById(R.id.drawer_container);
        this.drawerList = activity.findViewById(R.id.left_drawer);
        this.guestHeader = new VerticaliDeGuestHeaderDrawer(activity);
        this.guestHeader.setRegisterClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // host is read at click time, so the click opens the section on whichever activity
                // was last set.
                DrawerController.this.host.openSection("idRegistrationSection");
                DrawerController.this.drawerLayout.closeDrawer(DrawerController.this.drawerContainer);
            }
        });
        this.guestHeader.setLoginClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerController.this.host.openSection("idLoginSection");
                DrawerController.this.drawerLayout.closeDrawer(DrawerController.this.drawerContainer);
            }
        });
        this.userHeader = new VerticaliDeUserHeaderDrawer(activity);
        this.userFooter = new VerticaliDeUserFooterDrawer(activity, 1);
        // The listener is copied now; calling setFooterClickListener later does not reach this
        // footer.
        this.userFooter.setClickListener(this.clickListener);
        // Only the guest header is attached at first; updateLoginHeader later swaps in the user
        // header if there is a session.
        if (addHeaderAndFooter) {
            this.drawerList.addHeaderView(this.guestHeader);
            this.drawerList.addFooterView(this.userFooter);
        }
    }

    public void loadMenu(Activity activity) {
        // Views are looked up only if setupDrawer has not already found them, so loadMenu also
        // works on its own.
        if (this.drawerLayout == null) {
            this.drawerLayout = activity.findViewById(R.id.drawer_layout);
        }
        if (this.drawerContainer == null) {
            this.drawerContainer = activity.findViewById(R.id.drawer_container);
        }
        if (this.drawerList == null) {
            this.drawerList = activity.findViewById(R.id.left_drawer);
        }
        MenuBuilder menuBuilder = new MenuBuilder();
        StructureDto structureBean = Platform.getInstance().getStructure();
        // The adapter gets the full menu built from sections and menu entries, while sectionItems
        // holds only the sections.
        List<IDrawerMenu> buildMenu = menuBuilder.withSections(structureBean.getSections()).withMenuEntries(structureBean.getMenuEntries()).build();
        ArrayList<IDrawerMenu> sectionItems = buildMenuItems(structureBean.getSections());
        this.menuAdapter = new DrawerMenuAdapter(activity, buildMenu);
        this.menuAdapter.setSectionItems(sectionItems);
        this.drawerList.setAdapter(this.menuAdapter);
        // getAdapter returns the header wrapper when headers or footers exist, so the count
        // includes them and can be above zero with an empty menu.
        if (this.drawerList.getAdapter().getCount() > 0) {
            this.selectedPosition = 0;
            this.menuAdapter.setSelectedItem(0);
        }
    }

    /**
     * Keeps list order and skips any section that is inactive or hidden from the drawer; three
     * sections with one inactive give two items, each with only id and label set.
     */
    private ArrayList<IDrawerMenu> buildMenuItems(List<SectionDto> list) {
        ArrayList<IDrawerMenu> sectionItems = new ArrayList<>();
        for (SectionDto sectionBean : list) {
            if (sectionBean.isActive() && sectionBean.isShownInDrawer()) {
                DrawerMenuItemDto drawerMenuItemDto = new DrawerMenuItemDto();
                drawerMenuItemDto.setId(sectionBean.getId());
                drawerMenuItemDto.setLabel(sectionBean.getLabel());
                sectionItems.add(drawerMenuItemDto);
            }
        }
        return sectionItems;
    }

    public void selectItem(int drawerSelectedPosition) {
        // This and the next three lookups use menuAdapter, so loadMenu must have run first.
        menuAdapter.setSelectedItem(drawerSelectedPosition);
    }

    public IDrawerMenu getMenuItem(int position) {
        return menuAdapter.getMenuItem(position);
    }

    public int indexOfItem(String sectionName) {
        return menuAdapter.indexOf(sectionName);
    }

    public int getItemPosition(int position) {
        return menuAdapter.getAdapterPosition(position);
    }

    public void detach() {
        this.host = null;
        this.activity = null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Ignored while no activity is set, so no click listener is attached to the list.
        if (hasActivity()) {
            this.drawerList.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        if (hasActivity()) {
            this.selectedPosition = selectedPosition;
        }
    }

    public void updateSubscriptionStatus(String status) {
        if (hasActivity()) {
            userHeader.setSubscriptionStatus(status);
        }
    }

    // shows the guest or the user header depending on the current session
    public boolean updateLoginHeader() {
        boolean loggedIn = false;

        if (hasActivity()) {
            try {
                PlatformBaseAdapter wrappedAdapter;
                // With headers or footers attached the list wraps the menu adapter, so the real
                // adapter is unwrapped first; it must extend PlatformBaseAdapter or the cast
                // fails.
                if (this.drawerList.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) this.drawerList.getAdapter();
                    wrappedAdapter = headerAdapter != null ? (PlatformBaseAdapter) headerAdapter.getWrappedAdapter() : null;
                } else {
                    wrappedAdapter = this.drawerList.getAdapter() instanceof PlatformBaseAdapter ? (PlatformBaseAdapter) this.drawerList.getAdapter() : null;
                }
                if (wrappedAdapter != null) {
                    UserSession session = this.credentialsManager.getUserSession();
                    // Both headers are removed first, so exactly one header is present afterwards
                    // whatever was shown before.
                    this.drawerList.removeHeaderView(this.guestHeader);
                    this.drawerList.removeHeaderView(this.userHeader);
                    if (session == null) {
                        try {
                            this.drawerList.addHeaderView(this.guestHeader);
                        } catch (IllegalStateException e) {
                            this.drawerList.setAdapter(null);
                            this.drawerList.addHeaderView(this.guestHeader);
                            this.drawerList.setAdapter(this.menuAdapter);
                        }
                    } else {
                        try {
                            this.drawerList.addHeaderView(this.userHeader);
                        } catch (IllegalStateException e) {
                            this.drawerList.setAdapter(null);
                            this.drawerList.addHeaderView(this.userHeader);
                            this.drawerList.setAdapter(this.menuAdapter);
                        }
                        this.userHeader.setUsername(this.credentialsManager.getUserData("name") + " " + this.credentialsManager.getUserData("surname"));
                        // The status text comes from string resources, based on whether
                        // RunaManager reports an active subscription.
                        if (this.runaManager.hasActiveSubscription()) {
                            this.userHeader.setSubscriptionStatus(this.activity.getString(R.string.header_menu_active_subscription));
                        } else {
                            this.userHeader.setSubscriptionStatus(this.activity.getString(R.string.header_menu_expired_subscription));
                        }
                        loggedIn = true;
                    }
                    // Notifies the unwrapped adapter so the list redraws with the new header.
                    wrappedAdapter.notifyDataSetChanged();
                }
            } catch (PlatformException e) {
                // A session lookup failure is logged and the method returns false, leaving the
                // headers as they were if the failure came before removal.
                this.logManager.logException("TAG_PRODUCT", e);
            }
        }
        return loggedIn;
    }

    public int getListCount() {
        // Counts headers and footers as well as menu items.
        return this.drawerList.getCount();
    }

    /**
     * Needs no activity; true only when the credentials manager returns a non-null session.
     */
    public boolean isLoggedIn() {
        boolean loggedIn = false;
        try {
            loggedIn = this.credentialsManager.getUserSession() != null;
        } catch (PlatformException e) {
            this.logManager.logException("TAG_PRODUCT", e);
        }
        return loggedIn;
    }

    public void refreshMenu() {
        // Does nothing before loadMenu; it refills the existing adapter instead of calling
        // setAdapter, so the attached headers and footer stay in place.
        if (this.menuAdapter != null) {
            MenuBuilder menuBuilder = new MenuBuilder();
            StructureDto structureBean = Platform.getInstance().getStructure();
            List<IDrawerMenu> buildMenu = menuBuilder.withSections(structureBean.getSections()).withMenuEntries(structureBean.getMenuEntries()).build();
            ArrayList<IDrawerMenu> sectionItems = buildMenuItems(structureBean.getSections());
            this.menuAdapter.setSectionItems(sectionItems);
            this.menuAdapter.setMenuItems(buildMenu);
            this.menuAdapter.notifyDataSetChanged();
            // The selection goes back to the first position on every refresh, even if another item
            // was selected.
            if (this.drawerList.getAdapter().getCount() > 0) {
                this.selectedPosition = 0;
                this.menuAdapter.setSelectedItem(0);
            }
        }
    }
}
