// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.model.dto.structure;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.List;

public class StructureDto {

    private final List<SectionDto> sections;
    private final List<IDrawerMenu> menuEntries;

    public StructureDto(List<SectionDto> sections, List<IDrawerMenu> menuEntries) {
        this.sections = sections;
        this.menuEntries = menuEntries;
    }

    public List<SectionDto> getSections() {
        return sections;
    }

    public List<IDrawerMenu> getMenuEntries() {
        return menuEntries;
    }
}
