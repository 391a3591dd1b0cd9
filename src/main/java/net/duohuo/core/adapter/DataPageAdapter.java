/*
 * Loads a paged list from a GET url and shows it as rows. Both next and refresh go through load,
 * which sends the stored params plus page and step and hands the answer to onLoaded through a
 * Task. onLoaded checks the request number, starts or extends vaules, converts each item to the
 * row type, sets page and hasMore, then notifies the list and every load callback. getView gives
 * each item to a reused or new DataView of clazz. The fields page, loading and generation link
 * these calls, so an answer is used only if no later load has started.
 */
package net.duohuo.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * A list adapter that loads its rows page by page (params page from 1 and step) from a GET url.
 * The items are data.list of each answer, parsed into the item type; each row is a DataView.
 * An empty url loads nothing.
 */
public class DataPageAdapter extends BaseAdapter implements DataPage {

    /**
     * Page size sent as step; a page with fewer items than this ends the list.
     */
    public static final int STEP = 20;

    protected Activity context;
    /**
     * Stays null until the first answer or an empty-url load, and getCount and getItem treat null
     * as empty.
     */
    protected List vaules;

    String url;
    String idKey;
    Type type;
    Class<? extends DataView> clazz;
    Map<String, Object> params = new LinkedHashMap<>();
    List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    /**
     * Last page applied, 0 before any answer, so the first next asks for page 1.
     */
    int page = 0;
    boolean hasMore = true;
    boolean loading = false;
    boolean useCache = false;
    // Each request takes a new number; an answer whose number is no longer current is dropped.
    int generation = 0;

    public DataPageAdapter(Activity context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * idKey names the item key that identifies a row: rows already shown are not added again.
     */
    public DataPageAdapter(Activity context, String url, String idKey) {
        this(context, url);
        this.idKey = idKey;
    }

    /**
     * type is the item type; when null, the type argument of the DataView class is used.
     */
    public DataPageAdapter(Activity context, String url, Type type, Class<? extends DataView> clazz) {
        this(context, url);
        this.clazz = clazz;
        // Takes T from a class declared as extends DataView<T>: a row class over DataView<Order>
        // yields Order. If the direct superclass is raw, type stays null and items stay
        // JSONObject.
        if (type == null && clazz != null && clazz.getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        this.type = type;
    }

    public void param(String key, Object value) {
        params.put(key, value);
    }

    /**
     * The first page may be answered from the cache first and then from the network.
     */
    public void cache() {
        useCache = true;
    }

    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        callBacks.add(callBack);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void next() {
        // Only next waits for a running load. refresh always starts one, and its higher generation
        // makes the running answer be dropped.
        if (loading) {
            return;
        }
        load(page + 1);
    }

    @Override
    public void refresh() {
        load(1);
    }

    public void remove(int position) {
        // Changes only the data; the caller calls notifyDataSetChanged to update the rows.
        vaules.remove(position);
    }

    private void load(final int p) {
        // Taken before the url check, so even an empty-url reset cancels an answer still on its
        // way.
        final int gen = ++generation;
        if (TextUtils.isEmpty(url)) {
            loading = false;
            hasMore = false;
            vaules = new ArrayList();
            notifyDataSetChanged();
            return;
        }
        loading = true;
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        net.param("page", p);
        net.param("step", STEP);
        net.showProgress(false);
        // Only page 1 may come from the cache.
        if (useCache && p == 1) {
            net.cache();
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                onLoaded(this, p, gen);
            }

            // getResult() then holds a failed Result with the error message.
            @Override
            public void onError() {
                onLoaded(this, p, gen);
            }
        });
    }

    private void onLoaded(Task task, int p, int gen) {
        // For example, next starts generation 3 and refresh starts 4; when the answer of 3 arrives
        // it is ignored.
        if (gen != generation) {
            return;
        }
        // Also cleared on failure, so next can retry the page. A failure leaves vaules, page and
        // hasMore unchanged.
        loading = false;
        Result result = task.getResult();
        if (result.success()) {
            JSONArray list = result.getData() == null ? null : result.getData().getJSONArray("list");
            if (list == null) {
                list = new JSONArray();
            }
            // A page-1 answer always starts a new list, so a second page-1 answer replaces the
            // rows rather than appending to them.
            if (p == 1 || vaules == null) {
                vaules = new ArrayList();
            }
            Set<Object> ids = new HashSet<>();
            // idKey is set only by the constructor that leaves type null, so the stored items here
            // are JSONObjects.
            if (idKey != null) {
                for (Object o : vaules) {
                    ids.add(((JSONObject) o).get(idKey));
                }
            }
            for (Object o : list) {
                // ids holds the keys of the rows already shown and of the rows already taken from
                // this page, so a duplicate inside one page is skipped too.
                if (idKey != null && !ids.add(((JSONObject) o).get(idKey))) {
                    continue;
                }
                vaules.add(type == null ? o : TypeUtils.cast(o, type, ParserConfig.getGlobalInstance()));
            }
            page = p;
            // Counts the items received before duplicates are dropped: 20 items keep hasMore true
            // even if some were skipped, and 7 make it false.
            hasMore = list.size() >= STEP;
            notifyDataSetChanged();
        }
        // Walks a copy, so a callback may add or remove callbacks. Callbacks run after success and
        // after failure.
        for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onLoadSuccess(task, p);
        }
    }

    @Override
    public int getCount() {
        return vaules == null ? 0 : vaules.size();
    }

    @Override
    public Object getItem(int position) {
        return vaules != null && position >= 0 && position < vaules.size() ? vaules.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataView dataView;
        // Reuses a row only if its tag's class is exactly clazz; any other class gets a new row.
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == clazz) {
            dataView = (DataView) convertView.getTag();
        } else {
            try {
                // clazz needs a public constructor taking a Context, and it must call setView
                // there, because the next step sets the tag on its view.
                dataView = clazz.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            dataView.getView().setTag(dataView);
        }
        dataView.setData(getItem(position), position, this);
        return dataView.getView();
    }
}
