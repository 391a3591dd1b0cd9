/*
 * A dialog fragment that asks for a code. It shows a title and a hinted text field, passes the
 * field's text to an OnClickListener when determine is clicked, and closes on cancle. The title
 * and hint travel through the fragment arguments and are applied once the views are bound.
 */
package com.obdara.deliver.common.view.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obdara.deliver.R;

import net.duohuo.core.net.LoadingIcon;

public class CodePopWindow extends DialogFragment {

    String title;
    String hint;

    /**
     * The values are kept in the arguments; they are applied in onActivityCreated once the views
     * are bound.
     */
    public CodePopWindow(String title,String hint){
        // Kept in the arguments, which a fragment that the system recreates gets back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        setArguments(args);
    }

    /**
     * onActivityCreated reads both values from getArguments(), so an instance built here must be
     * given arguments with "title" and "hint" before it is shown; the system also uses this
     * constructor when it restores the fragment.
     */
    public CodePopWindow() {
    }

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.edit)
    EditText editV;
    @BindView(R.id.determine)
    TextView determineV;

    LoadingIcon loadingIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.code_popwindow,container);
        // Binding runs before onActivityCreated, which writes into titleV and editV.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title = getArguments().getString("title");
        hint = getArguments().getString("hint");
        titleV.setText(title);
        editV.setHint(hint);
    }

    @Override
    public void dismiss() {
        // Any Exception or Error thrown by the fragment's dismiss is caught here and followed by a
        // garbage-collection request, so callers never see it.
        try {
            super.dismiss();
        }catch (Exception e) {
            System.gc();
        } catch (Error e2) {
            System.gc();
        }
    }

    @OnTextChanged(R.id.edit)
    public void onCaptchaChange() {
    }

    @OnClick(R.id.determine)
    public void determineClick() {
        // Does nothing when no listener is set; the dialog does not close here, so the listener
        // decides whether to dismiss.
        if(onClickListener!=null){
            onClickListener.onClick(editV.getText().toString());
        }
    }


    @OnClick(R.id.cancle)
    public void cancleClick() {
        dismiss();
    }



    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void onClick(String code);
    }

}
