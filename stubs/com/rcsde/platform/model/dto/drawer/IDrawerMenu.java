// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {

    String getId();

    String getLabel();
}
