package com.obdara.deliver.common.bean;

import net.duohuo.core.util.ReadAssetUtil;

import java.util.List;

/**
 * Bottom tabs of the main screen, read once from assets/tab_config.json. getInstance() returns
 * null when the asset cannot be read.
 */
public class TabConfig {

    private static TabConfig instance;

    private List<TabBean> tabs;

    public static synchronized TabConfig getInstance() {
        if (instance == null) {
            instance = ReadAssetUtil.read("tab_config.json", TabConfig.class);
        }
        return instance;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public static class TabBean {
        /**
         * "order" or "my".
         */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
