/*
 * DialogFragment that lists express company names from a list passed in its arguments and reports
 * the choice to the host activity. Tapping a name calls onChoose with that company's firm text.
 * "Other company" dismisses the dialog and then calls onChangeOtherCompany, and cancel only
 * dismisses. The host must implement ChooseKeyDown: onAttach throws otherwise, and onCreateView
 * takes the callback from getContext(). ButterKnife binds the list and both click handlers.
 */
package com.braberel.manager.ui.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberel.manager.model.entity.NetExpressEntity;
import com.wishare.butlerforbaju.R;

import java.io.Serializable;
import java.util.List;

public class ExpressCompanyDialog extends DialogFragment {
    @BindView(R.id.lst)
    ListView lst;

    /**
     * Callbacks the host activity implements to receive the user's choice.
     */
    public interface ChooseKeyDown {
        public void onChoose(String companyFirm);

        void onChangeOtherCompany();
    }

    ChooseKeyDown chooseKeyDown;

    @Override
    public void onAttach(Activity activity) {

        // Checks the host before super, so a host that does not implement the interface fails at
        // attach time.
        if (!(activity instanceof ChooseKeyDown)) {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
        super.onAttach(activity);
    }

    private List<NetExpressEntity.DataBean> dataBeanList;


    /**
     * Stores the list under "list" in the arguments, which are kept when the fragment is
     * recreated. The list passed in must be serializable for the cast to succeed.
     */
    public static ExpressCompanyDialog getInstance(List<NetExpressEntity.DataBean> dataBeanList) {
        ExpressCompanyDialog expressCompanyDialog = new ExpressCompanyDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) dataBeanList);

        expressCompanyDialog.setArguments(bundle);
        return expressCompanyDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar before the content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(com.braberel.manager.R.layout.dialog_express_company, null);
        ButterKnife.bind(this, view);
        //从activity传过来的Bundle
        if (getArguments() != null) {
            dataBeanList = (List<NetExpressEntity.DataBean>) getArguments().getSerializable("list");
        }
        // With a null or empty list no adapter is set, and the list shows nothing.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            setDate();
        }

        chooseKeyDown = (ChooseKeyDown) getContext();

        return view;
    }

    /**
     * Installs a simple adapter over dataBeanList whose item id is the position, plus a click
     * handler that forwards the picked firm name.
     */
    private void setDate() {
        lst.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dataBeanList.size();
            }

            @Override
            public Object getItem(int position) {
                return dataBeanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row on every call rather than reusing convertView.
                View view = LayoutInflater.from(getContext()).inflate(com.braberel.manager.R.layout.item_text, null);
                TextView tx_company = view.findViewById(com.braberel.manager.R.id.tx_company);
                tx_company.setText(dataBeanList.get(position).getExpFirm());
                return view;
            }
        });

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseKeyDown.onChoose(dataBeanList.get(position).getExpFirm());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(com.braberel.manager.R.id.tx_cancel)
    public void onClick() {
        dismiss();
    }

    /**
     * Dismisses first, then notifies the host.
     */
    @OnClick(com.braberel.manager.R.id.tv_other_company)
    public void changeOtherCompany() {
        dismiss();
        chooseKeyDown.onChangeOtherCompany();
    }
}
