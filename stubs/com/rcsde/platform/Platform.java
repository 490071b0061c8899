// Stand-in for the platform library, which can't be had.
// The structure is read once from the app's assets, file structure.json.
package com.rcsde.platform;

import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Platform {

    private static final Platform instance = new Platform();

    private StructureDto structure;

    public static Platform getInstance() {
        return instance;
    }

    public synchronized StructureDto getStructure() {
        if (structure == null) {
            try (Scanner in = new Scanner(PlatformApplication.getInstance().getAssets().open("structure.json"), "UTF-8")) {
                JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
                JSONArray items = json.getJSONArray("sections");
                List<SectionDto> sections = new ArrayList<SectionDto>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    sections.add(new SectionDto(item.getString("id"), item.getString("label"), item.getBoolean("active"), item.getBoolean("shownInDrawer")));
                }
                items = json.getJSONArray("menuEntries");
                List<IDrawerMenu> menuEntries = new ArrayList<IDrawerMenu>();
                for (int i = 0; i < items.length(); i++) {
                    DrawerMenuItemDto entry = new DrawerMenuItemDto();
                    entry.setId(items.getJSONObject(i).getString("id"));
                    entry.setLabel(items.getJSONObject(i).getString("label"));
                    menuEntries.add(entry);
                }
                structure = new StructureDto(sections, menuEntries);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return structure;
    }
}
