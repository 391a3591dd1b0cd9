package net.duohuo.core.adapter;

import net.duohuo.core.net.Task;

/**
 * A list loaded page by page.
 */
public interface DataPage {

    void next();

    void refresh();

    boolean hasMore();

    /**
     * Called on the main thread after every finished page load, page counting from 1.
     */
    interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }
}
