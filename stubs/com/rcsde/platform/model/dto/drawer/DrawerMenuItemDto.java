// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.model.dto.drawer;

public class DrawerMenuItemDto implements IDrawerMenu {

    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
