/*
 * A compound search bar whose left selector opens a popup of condition items; picking one switches
 * the bar between a keyword input (any type other than 3) and an address picker (type 3). The
 * position of the chosen item is kept in itemIndex, and every search callback hands the listener
 * conditionItems.get(itemIndex). The address and plate-scan buttons start other screens with
 * request codes, and the host activity must pass its results to setActivityResult, which applies
 * the stored address or uploads the scanned plate and then triggers a search. setConditionItems
 * must run before the keyboard action, the popup or setActivityResult is used, since all of them
 * read conditionItems.
 */
package com.braberel.manager.view.conditionInputView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.io.File;
import java.util.List;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

/**
 * 带弹出选项的搜索框作为控件
 * 实现逻辑：
 * 1.调用setConditionItems设置popUpItem
 * 2.如果type 为3，表示使用地址选择组件
 * 3.调用setOnEditorListener设置回车键响应
 */

public class ConditionInputView  extends LinearLayout implements View.OnClickListener,ConditionPopupWinClickCallBack{
    private Context mContext;
    private EditText inputKeyword;
    private LinearLayout rl_left_input;
    private PopupWindow popupWindow;
    private OnEditorListener onEditorListener;
    private List<ConditionPopBean> conditionItems;
    /**
     * Position of the selected item in conditionItems. It starts at 0 and is recomputed by
     * changePopUpItem with indexOf, which compares with equals, so among equal items the first one
     * wins.
     */
    private int itemIndex=0;
    private RelativeLayout rlAddress;
    private ImageView imgClearInput;//清除当前输入按钮
    private ImageView selectImg,selectImg2;//展开下拉框的箭头符号
    private TextView tvAddress;
    private TextView cancelButton;//取消按钮
    private TextView address_btn;
    private RelativeLayout rl_left_address;
    private ImageView check_vehicle;
    private TextView tv_address_display;
    private View view;
    /**
     * Request codes for the address picker and the plate scan; setActivityResult switches on them,
     * so they must not clash with other codes the host activity handles.
     */
    public static final int RESULT_FOR_BUILD_CHOOSE = 0X8201;
    public static final int  RESULT_FOR_CAR= 0X8202;
    public ConditionInputView(Context context) {
        super(context);
    }

    public ConditionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // View.inflate with this as root attaches the layout and returns this widget, so later
        // findViewById calls on view search this widget's own children.
        view = View.inflate(context, R.layout.activity_visitor_main_search, this);
        setView();
    }

    private void setView(){
        cancelButton=view.findViewById(R.id.tv_cancel);
        inputKeyword =view.findViewById(R.id.input_keyword);
        imgClearInput=view.findViewById(R.id.img_clear_input);
        rl_left_input=view.findViewById(R.id.rl_left_input);
        address_btn= view.findViewById(R.id.address_btn);
        check_vehicle = view.findViewById(R.id.check_vehicle);
        tv_address_display =  view.findViewById(R.id.tv_address_display);
        tvAddress=view.findViewById(R.id.tv_address);
        rlAddress=view.findViewById(R.id.rl_address);
        selectImg = view.findViewById(R.id.select_img);
        selectImg2 = view.findViewById(R.id.select_img_2);
        rl_left_address=view.findViewById(R.id.rl_left_address);
        inputKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key. A physical key delivers
                // both ACTION_DOWN and ACTION_UP, so the search fires only on UP, or when there is
                // no event as with a soft-keyboard action; returning true consumes both so Enter
                // is not handled again.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        if(onEditorListener!=null){
                            onEditorListener.editor(conditionItems.get(itemIndex));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        Utils.editAction(inputKeyword,imgClearInput);
        // Sets the scan icon's starting visibility from the OCR preference before any item has
        // been applied.
        isOCRShow();
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rl_left_input.setOnClickListener(this);
        rl_left_address.setOnClickListener(this);
        address_btn.setOnClickListener(this);
        check_vehicle.setOnClickListener(this);
        tv_address_display.setOnClickListener(this);
    }
    /**
     * Must be called from the host's onActivityResult with the same arguments; any other request
     * code is ignored.
     */
    public void  setActivityResult (int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case RESULT_FOR_BUILD_CHOOSE:
                // The picker's result Intent is not read: the address comes from shared
                // preferences, and this branch runs whatever the resultCode is.
                String addressSelect= LMManagerSharePref.getAddress(mContext);
                tv_address_display.setText(addressSelect);
                // An empty stored address puts the row back to its button state; otherwise the
                // address text replaces the button and gets a bordered background.
                if(TextUtils.isEmpty(addressSelect)){
                    resetAddress();
                }else{
                    tv_address_display .setVisibility(View.VISIBLE);
                    address_btn.setVisibility(View.GONE);
                    rlAddress.setBackground(ContextCompat.getDrawable(mContext,R.drawable.layout_circle_border));
                }

                // A search is triggered on every return from the address picker, whether or not
                // the address changed.
                if(onEditorListener!=null){
                    onEditorListener.editor(conditionItems.get(itemIndex));
                }
                break;
            case RESULT_FOR_CAR:
                if (resultCode == Activity.RESULT_CANCELED) {
                    break;
                }
                try {
                    // The plate photo is taken from the app's save-file location through
                    // ImageCompressFactory and sent Base64-encoded in the request.
                    File ocrImage = ImageCompressFactory.getNewFile(mContext, FileUtil.getSaveFile(mContext).getAbsolutePath());
                    String base64Url = BASE64.encodeBase64File(ocrImage.getAbsolutePath());
                    CheckInService checkInService = RetrofitManager.createService(CheckInService.class);
                    // The request is queued asynchronously; on success a non-empty plate number
                    // fills the keyword box, moves the cursor to its end and runs a search with
                    // the current item.
                    AdvancedRetrofitHelper.enqueue(mContext, checkInService.getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> response) {
                            super.onSuccess(call, response);
                            String belongNum = response.getData();
                            if (belongNum != null && belongNum.length() > 0) {
                                if (!TextUtils.isEmpty(belongNum)) {
                                    inputKeyword.setText(belongNum);
                                    inputKeyword.setSelection(inputKeyword.getText().length());
                                    if(onEditorListener!=null){
                                        onEditorListener.editor(conditionItems.get(itemIndex));
                                    }
                                }
                            } else {
                                CustomToast.makeToast(mContext, "车牌识别失败");
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.makeToast(mContext, "车牌识别失败");
                }

                break;
        }

    }
    /**
     * 输入搜索文字后的监听器
     * @param onEditorListener
     */
    public void setOnEditorListener(OnEditorListener onEditorListener){
        this.onEditorListener=onEditorListener;
    }

    /**
     * 设置左边选项内容
     * @param conditionItems
     */
    public void setConditionItems(List<ConditionPopBean> conditionItems) {
        // The list is kept as passed, so later changes to it show up in the next popup and in
        // indexOf lookups; an empty list applies no item and leaves the display as it was.
        this.conditionItems = conditionItems;
        if(conditionItems.size()>0) {
            changePopUpItem(conditionItems.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        // Both left selectors open the same popup; the address button and the shown address text
        // both open the picker with RESULT_FOR_BUILD_CHOOSE.
        switch (v.getId()){
            case R.id.tv_cancel:
                if(cancelListener!=null)
                    cancelListener.onClick(v);
                break;
            case R.id.rl_left_input:
                showUpPopWin(v);
                break;
            case R.id.rl_left_address:
                showUpPopWin(v);
                break;
            case R.id.address_btn:
                UIHelper.jumpForResult(mContext, SelectAddressActivity.class, RESULT_FOR_BUILD_CHOOSE);
                break;
            case R.id.check_vehicle:
                OCRUtils.scanPlate(mContext, RESULT_FOR_CAR);
                break;
            case R.id.tv_address_display:
                UIHelper.jumpForResult(mContext, SelectAddressActivity.class, RESULT_FOR_BUILD_CHOOSE);
                break;
        }
    }

    /**
     * Acts as a toggle: a tap while the popup is showing closes it, otherwise a fresh popup is
     * built from the current conditionItems, dropped below the tapped view, and both arrows
     * rotate; PopUpDismissListener rotates them back.
     */
    private  void showUpPopWin(View view){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }else{
            popupWindow=ConditionPopupWindow.conditionPopupWindow(mContext,conditionItems,this,new PopUpDismissListener());

            popupWindow.showAsDropDown(view,0,0);

            AnimUtils.rotateStart(selectImg);
            AnimUtils.rotateStart(selectImg2);
        }
    }


    @Override
    public void itemClick(ConditionPopBean item) {
        // Types 1 and 2 only switch the field. Type 3 also clears the shown address and opens the
        // picker at once, with its result arriving through setActivityResult. Any other type
        // leaves the popup open and changes nothing.
        switch (item.getType()){
            case 1:
                changePopUpItem(item);
                popupWindow.dismiss();
                break;
            case 2:
                changePopUpItem(item);
                popupWindow.dismiss();
                break;
            case 3:
                changePopUpItem(item);
                popupWindow.dismiss();
                //地址选择逻辑
                resetAddress();
                    UIHelper.jumpForResult(mContext, SelectAddressActivity.class, RESULT_FOR_BUILD_CHOOSE);
                break;
            default:
                break;
        }
    }

    /**
     * Type 3 hides the keyword row and shows the address row, using the item's name as label and
     * its hint as button text; other types show the keyword row with the item's input type and
     * hint (empty when none).
     */
    private void changePopUpItem(ConditionPopBean item){
        RelativeLayout rlInput=view.findViewById(R.id.rl_input);
        boolean isItem=(item.getType()!=3);
        if(isItem){
            rlInput.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            inputKeyword.setInputType(item.getInputType());
            if(!TextUtils.isEmpty(item.getHint())){
                inputKeyword.setHint(item.getHint());
            }
            else{
                inputKeyword.setHint("");
            }
            // Example: type 1 calls changeImgClearPosition(false), so the clear icon is aligned
            // right and the scan icon made INVISIBLE; type 2 with OCR enabled shows the scan icon
            // and frees the clear icon from the right edge.
            if(item.getType()==1){
                changeImgClearPosition(false);
            }else{
                changeImgClearPosition(true);
            }
            TextView textView= view.findViewById(R.id.tv_popup_item_name);
            textView.setText(item.getName());

        }else{
            rlInput.setVisibility(View.GONE);
            rlAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(item.getName());
            address_btn.setText(item.getHint());
        }
        // Clearing the text on every switch keeps a keyword typed under one condition from being
        // searched under another.
        inputKeyword.setText("");
        itemIndex=conditionItems.indexOf(item);
    }

    //取消按钮点击事件
    public View.OnClickListener cancelListener;
    /**
     * Visibility and listener are set together; with a null listener a tap on the cancel button
     * does nothing.
     */
    public void showCancelButton(boolean showCancel,OnClickListener cancelListener){
        if(showCancel)
            cancelButton.setVisibility(VISIBLE);
        else
            cancelButton.setVisibility(GONE);
        this.cancelListener=cancelListener;
    }


    /**
     * 重置地址显示，恢复地址选择按钮
     */
    private void resetAddress(){
        // Only the display is reset; the stored address preference is untouched, so getAddress
        // still returns the last picked address.
        tv_address_display.setVisibility(View.GONE);
        rlAddress.setBackground(null);
        view.findViewById(R.id.address_btn).setVisibility(View.VISIBLE);
        tv_address_display.setText("");
    }



    /**
     * OCR开启且需要时显示OCR按钮，否则隐藏并让清除按钮靠右
     * @param ocrShow
     */
    private void changeImgClearPosition(boolean ocrShow){
        // The scan icon is shown only when the item allows it and OCR is enabled in preferences.
        // In the other case it is made INVISIBLE, which still takes up space, unlike the GONE used
        // by isOCRShow.
        RelativeLayout.LayoutParams imgParams=(RelativeLayout.LayoutParams)imgClearInput.getLayoutParams();
        if(ocrShow&& LMManagerSharePref.ocrIsOpen(mContext)){
            isOCRShow();
            imgParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        }else{
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            check_vehicle.setVisibility(View.INVISIBLE);
        }
        // Setting the params back is what applies the changed alignment rule and requests a new
        // layout.
        imgClearInput.setLayoutParams(imgParams);

    }

    private void isOCRShow () {
        if (LMManagerSharePref.ocrIsOpen(mContext)) {
            check_vehicle.setVisibility(View.VISIBLE);
        } else {
            check_vehicle.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前选项序号
     * @return
     */
    public int getItemIndex(){
        return itemIndex;
    }
    /**
     * 设置当前选项
     * @param  index
     */
    public void setItemIndex(int index){
        setItemIndex(index,true);
    }

    /**
     * An index outside the list is ignored; a valid one is applied as if picked from the popup,
     * which also clears the keyword text.
     */
    public void setItemIndex(int index,boolean toFocus) {
        if (index < 0 ||index>=conditionItems.size() )
            return;
        itemIndex=index;
        changePopUpItem(conditionItems.get(index));
    }

    /**
     * 获取输入框中的文字
     * @return
     */
    public String getSearchInput(){
        // For the address type the keyword box is hidden, so an empty string is returned and
        // callers use getAddress or getHouseId instead.
        if(conditionItems.get(itemIndex).getType()!=3)
            return Utils.getText(inputKeyword);
        else
            return "";
    }

    /**
     * 获取当前选择的地址
     * @return
     */
    public String getAddress(){
        // Reads the preference rather than the displayed text, so it reflects the last picker
        // result even after resetAddress.
        return LMManagerSharePref.getAddress(mContext);
    }


    public String getHouseId(){
        // Builds the id from the stored building and room ids, turning an empty result into "".
        String id= ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext),LMManagerSharePref.getRoomId(mContext));
        if(!TextUtils.isEmpty(id))
            return id;
        else
            return "";
    }

    /**
     * Runs however the popup closes, whether by an item tap, an outside touch or a second toggle
     * tap, and turns both arrows back.
     */
    private class PopUpDismissListener implements PopupWindow.OnDismissListener{


        @Override
        public void onDismiss() {
            if(popupWindow!=null){
                AnimUtils.rotateEnd(selectImg);
                AnimUtils.rotateEnd((selectImg2));
            }
        }
    }



}
