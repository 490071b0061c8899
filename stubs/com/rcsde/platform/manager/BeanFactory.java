// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.manager;

import java.util.HashMap;
import java.util.Map;

public class BeanFactory {

    private final Map<String, Object> beans = new HashMap<String, Object>();

    public void register(String name, Object bean) {
        beans.put(name, bean);
    }

    public Object getBean(String name) {
        return beans.get(name);
    }
}
