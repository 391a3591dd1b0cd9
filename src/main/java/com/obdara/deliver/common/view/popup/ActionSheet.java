/*
 * Builds an action list from strings, or from objects that carry a "name" property, and reports
 * which one the user picks. The setItems and setListItems methods inflate one row per entry into
 * actionsV, tag each row with its source entry and send its clicks to onClick. onClick then gives
 * the registered OnActionClickListener either the row's position or its tagged object, and closes
 * the popup. An optional check mode, driven by mOpenCheck, mCheckColor and mPreCheckIndex, colors
 * the chosen row, so it must be switched on before rows are built.
 */
package com.obdara.deliver.common.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.R;
import com.obdara.deliver.common.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.BeanUtil;

public class ActionSheet extends BasePopupWindow implements View.OnClickListener{

    @BindView(R.id.top)
    View top;
    @BindView(R.id.actions)
    LinearLayout actionsV;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * When true, rows are colored as they are built and again on each string-row click; only the
     * row at mPreCheckIndex gets mCheckColor.
     */
    private boolean mOpenCheck;
    /**
     * Holds a color resource id, not a color value, because it is passed to
     * ContextCompat.getColor; callers of setItems(boolean, int, String...) must pass an id too.
     */
    private int mCheckColor = R.color.grey_dark;
    /**
     * Starts at 0, so in check mode the first row is highlighted until another string row is
     * clicked.
     */
    private int mPreCheckIndex;

    public ActionSheet(Activity context) {
        super(context, R.layout.action_sheet_layout);
    }

    /**
     * Rows are appended after any already in actionsV, so calling this twice shows both lists.
     */
    public void setItems(List data) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for(int i=0;i<data.size();i++){
            Object obj = data.get(i);
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.action_sheet_item, null);
            String name;
            if(obj instanceof String){
                name = (String) obj;
            }else {
                // The value read from the object's "name" property is cast to String.
                name = (String) BeanUtil.getProperty(obj,"name");
            }
            // Entries whose name is null or empty get no row; for example "Edit", "", "Delete"
            // yields two rows.
            if(!TextUtils.isEmpty(name)) {
                TextView nameV = item.findViewById(R.id.name);
                nameV.setText(name);
                if(mOpenCheck){
                    // The color is chosen by the entry's position i in data; with mPreCheckIndex
                    // 0, the first entry gets mCheckColor and the rest get grey_dark.
                    nameV.setTextColor(ContextCompat.getColor(mActivity,i==mPreCheckIndex?mCheckColor:R.color.grey_dark));
                }
                item.setOnClickListener(this);
                // The tag carries the original entry, which onClick uses both to tell string rows
                // from object rows and to report object picks.
                item.setTag(obj);
                actionsV.addView(item);
            }
        }
        // hide the divider of the last item
        if(actionsV.getChildCount()>0) {
            actionsV.getChildAt(actionsV.getChildCount()-1).findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * Builds rows the same way as setItems(List), but keeps entries with empty names and applies
     * no check coloring.
     */
    public void setListItems(List data){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (Object obj : data) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.action_sheet_item, null);
            String name;
            if(obj instanceof String){
                name = (String) obj;
            }else {
                name = (String) BeanUtil.getProperty(obj,"name");
            }
            TextView nameV = item.findViewById(R.id.name);
            nameV.setText(name);
            item.setOnClickListener(this);
            item.setTag(obj);

            actionsV.addView(item);
        }
        if(actionsV.getChildCount()>0) {
            actionsV.getChildAt(actionsV.getChildCount()-1).findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * The added view gets no tag and no click listener from this class, yet it takes a position in
     * actionsV and counts in getItemCount.
     */
    public void  addItemView(View view) {
        actionsV.addView(view);
    }

    public void setItems(String... items) {
        List data = new ArrayList();
        for (String item : items) {
            data.add(item);
        }
        setItems(data);
    }

    /**
     * Check mode is set before the rows are built, because setItems(List) reads mOpenCheck and
     * mCheckColor only while inflating.
     */
    public void setItems(boolean openCheck,int checkColor,String... items) {
        this.mOpenCheck = openCheck;
        this.mCheckColor = checkColor;
        setItems(items);
    }

    public void setItems(String item,boolean isAdd) {
        List data = new ArrayList();
        data.add(item);
        setItems(data, isAdd);
    }

    /**
     * Builds rows like setItems(List) and skips empty names, but applies no check coloring and
     * leaves every divider shown, including the last.
     */
    public void setItems(List data, boolean isAdd) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (Object obj : data) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.action_sheet_item, null);
            String name;
            if(obj instanceof String){
                name = (String) obj;
            }else {
                name = (String) BeanUtil.getProperty(obj,"name");
            }
            if(TextUtils.isEmpty(name)){
                continue;
            }
            TextView nameV = item.findViewById(R.id.name);
            nameV.setText(name);
            item.setOnClickListener(this);
            item.setTag(obj);
            actionsV.addView(item);
        }
    }

    OnActionClickListener onActionClickListener;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Counts every child of actionsV, including views added through addItemView.
     */
    public int getItemCount(){
        return actionsV.getChildCount();
    }

    /**
     * Handles clicks on rows as well as on top and cancel, and every path ends in dismiss.
     */
    @OnClick({R.id.top, R.id.cancel})
    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // A view with a null tag reports nothing to the listener and only closes the sheet.
        if(obj!=null){
            // string items report their position instead of the tag
            if(obj instanceof String){
                // Gives the row's position among actionsV's children; clicking "Delete" in "Edit",
                // "Delete" gives 1.
                int index = actionsV.indexOfChild(v);
                // Recoloring happens only when the pick differs from the current one: the old row
                // turns grey_dark, the new one takes mCheckColor, and the new index is remembered.
                if(mOpenCheck&&mPreCheckIndex!=index) {
                    ((TextView)actionsV.getChildAt(mPreCheckIndex).findViewById(R.id.name)).setTextColor(ContextCompat.getColor(mActivity,R.color.grey_dark));
                    ((TextView)actionsV.getChildAt(index).findViewById(R.id.name)).setTextColor(ContextCompat.getColor(mActivity,mCheckColor));
                    mPreCheckIndex = index;
                }
                onActionClickListener.onAction(index);
            }else {
                // Object rows pass the tagged entry itself rather than a position.
                onActionClickListener.onAction(obj);
            }

        }
        dismiss();
    }

    /**
     * Used as a raw type, so a listener receives an Integer position for string rows and the
     * original object for other rows.
     */
    public interface OnActionClickListener<E> {
        public void onAction(E item);
    }

}
