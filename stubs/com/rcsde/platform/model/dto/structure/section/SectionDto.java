// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.model.dto.structure.section;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;

public class SectionDto extends DrawerMenuItemDto {

    private final boolean active;
    private final boolean shownInDrawer;

    public SectionDto(String id, String label, boolean active, boolean shownInDrawer) {
        setId(id);
        setLabel(label);
        this.active = active;
        this.shownInDrawer = shownInDrawer;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShownInDrawer() {
        return shownInDrawer;
    }
}
