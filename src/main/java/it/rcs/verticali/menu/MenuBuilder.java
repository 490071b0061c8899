/*
 * Both with-methods must be called before build, which iterates both lists and throws
 * NullPointerException if either is missing. Each build returns a new list, with the filtered
 * sections first and in their order. For example, sections [A active and shown, B inactive] with
 * entries [C] give [A, C].
 */
package it.rcs.verticali.menu;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

/** The drawer menu: the sections that are active and shown in the drawer, then the menu entries. */
public class MenuBuilder {

    private List<SectionDto> sections;
    private List<IDrawerMenu> menuEntries;

    public MenuBuilder withSections(List<SectionDto> sections) {
        this.sections = sections;
        return this;
    }

    public MenuBuilder withMenuEntries(List<IDrawerMenu> menuEntries) {
        this.menuEntries = menuEntries;
        return this;
    }

    public List<IDrawerMenu> build() {
        List<IDrawerMenu> menu = new ArrayList<IDrawerMenu>();
        for (SectionDto section : sections) {
            if (section.isActive() && section.isShownInDrawer()) {
                menu.add(section);
            }
        }
        menu.addAll(menuEntries);
        return menu;
    }
}
