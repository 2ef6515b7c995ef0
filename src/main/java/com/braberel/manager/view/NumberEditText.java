/*
 * Restricts a numeric EditText as the user types, using integer, one-decimal, two-decimal or
 * max-string-derived decimal modes within a min/max range. A TextWatcher saves the text and cursor
 * before each edit. After the edit it copies the trimmed text into inputText and runs the checks
 * for the current mode, which strip leading zeros, tidy decimal points, cap fraction digits and
 * reject out-of-range values by reverting to the earlier text. When the cleaned text differs from
 * what is shown, setText writes it back and the watcher runs again on the corrected text.
 * inputText holds the last accepted value for getNumberText.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.braberel.manager.R;

public class NumberEditText extends EditText {
    private float minValue = 0;
    // 10亿
    private  static  final  float MAX_VALUE = 1000000000 ;
    private float maxValue = MAX_VALUE ;
    private int type_choose = TYPE_DEFULT_STRING;
    /**
     * Allowed fraction digits taken from setMaxString; a positive value makes the default mode run
     * the float checks.
     */
    private int typeIntLength ;
    private String maxString;

    /**
     *  不进行数字类型校验，默认Edittext的数字int
     */
    public static final int TYPE_DEFULT_STRING = 0 ;
    /**
     *  int 类型
     */
    public static final int TYPE_INT = 1 ;
    /**
     *  float一位小数
     */
    public static final int TYPE_FLOAT_ONE = 2 ;
     /**
     *  float双位小数
     */
    public static final int TYPE_FLOAT_TWO = 3 ;
    private String inputText ="";
    /**
     * Whole text captured in beforeTextChanged, restored when an edit breaks a rule.
     */
    private String textBefore;
    private onAfterTextChangedListener onAfterTextChangedListener;
    // 修改前的光标位置
    private int selectionBefore ;

    public NumberEditText(Context context) {
        super(context);
        init();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
    /**
     * 设置最小值
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * 设置数字输入类型
     */
    public void setMineInputType(int typeChoose) {
        this.type_choose = typeChoose;
        // Also sets the matching Android input type; TYPE_DEFULT_STRING has no case in setMineType
        // and leaves the current input type as it is.
        setMineType();
    }

    /**
     * 根据最大值字符串设置最大值和允许的小数位数，之后再设置maxValue会覆盖该最大值
     */
    public void setMaxString(String maxString) {
        this.maxString = maxString;
        if(TextUtils.isEmpty(maxString)){
            return;
        }
       // Example: "99.99" splits into ["99","99"], so maxValue becomes 99.99 and two fraction
       // digits are allowed; "500" has no dot and switches to integer mode.
       String[] array =  maxString.split("\\.");
        try {
            // A string Float cannot parse throws here and lands in the catch, leaving the input
            // type unchanged.
            this.maxValue = Float.parseFloat(maxString);
            if(array.length>1){
                this.typeIntLength = array[1].length();
                setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                setInputType(InputType.TYPE_CLASS_NUMBER);
                setMineInputType(TYPE_INT);
            }
        } catch (Exception e){
            this.minValue = 0;
            e.printStackTrace();
        }

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.NumberEditText);
        if(ta!=null) {
            try {
                // These attributes are read before init adds the watcher, so the XML mode and
                // range apply from the first keystroke.
                this.type_choose = ta.getInt(R.styleable.NumberEditText_netEditType, TYPE_DEFULT_STRING);
                this.maxValue = ta.getFloat(R.styleable.NumberEditText_netMaxValue,MAX_VALUE);
                this.minValue = ta.getFloat(R.styleable.NumberEditText_netMinValue,0);
                setMineType();
            } catch (Throwable e) {
                // Recycled on the failure path before rethrowing; the success path recycles after
                // the block.
                ta.recycle();
                throw e;
            }
        }
        ta.recycle();
    }

    private void setMineType(){

        switch (type_choose){
            case TYPE_INT:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_FLOAT_ONE:
                setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case TYPE_FLOAT_TWO:
                setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }
    }



    private void init(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBefore = s.toString();
                // The cursor end before the edit lets judgeSize place the cursor after a rewrite.
                selectionBefore = getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text skips all checks, so inputText becomes an empty
                // string and nothing is rewritten.
                inputText = s.toString().trim();
               if(!TextUtils.isEmpty(s.toString().trim())){
                   try{
                      doEditInput();
                   }catch (Exception e){
                        // Any exception from the checks, such as a NumberFormatException from
                        // parseFloat in judgeSize, clears the field.
                        e.printStackTrace();
                        setText("");
                   }

               }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(onAfterTextChangedListener!=null)
                 onAfterTextChangedListener.afterTextChanged(s);
            }
        });

    }

    public void setOnAfterTextChangedListener(onAfterTextChangedListener onAfterTextChangedListener) {
        this.onAfterTextChangedListener = onAfterTextChangedListener;
    }

    private void doEditInput(){
        switch (type_choose){
            case  TYPE_INT:
                deInputInt();
                break;
            case TYPE_FLOAT_ONE:
                doInputFloat();
                break;
            case TYPE_FLOAT_TWO:
                doInputFloat();
                break;
            default:
                // The default mode runs the float checks only when setMaxString supplied fraction
                // digits; otherwise the text is left as typed.
                if(typeIntLength>0){
                    doInputFloat();
                }
                break;
        }
    }
    private void  deInputInt(){
        // Checks run only when the input type is exactly TYPE_CLASS_NUMBER, so a different input
        // type set elsewhere turns them off.
        if(getInputType()==InputType.TYPE_CLASS_NUMBER){
            if(TextUtils.isEmpty(inputText)){
                return;
            }
            inputText = deleteMoreZero();
            judgeSize();
        }
    }
    private void  doInputFloat(){
        if(getInputType()==(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL)){
            if(TextUtils.isEmpty(inputText)){
                return;
            }
            // Order matters: stripping leading zeros turns "0.5" into ".5", and handleDecimal then
            // restores it to "0.5".
            deleteMoreZero();
            handleDecimal();
            handleDecimalDigits();
            judgeSize();
        }
    }

    /**
     * 去掉数字开头多余的0
     */
    private  String deleteMoreZero(){
          // Example: "007" becomes "7" and "000" becomes "0"; a lone "0" is kept.
          while (inputText.startsWith("0") && (!inputText.equals("0") ) ){
              if(inputText.length()>0)
              inputText = inputText.substring(1, inputText.length());
          }
        return  inputText;
    }
    /**
     *处理.开头,和除第一个小数点外多余的小数点
     */
    private void handleDecimal(){
        if(!inputText.contains(".")){
            return;
        }
        if(inputText.startsWith(".")){
            inputText = "0"+inputText;
        }
        // Keeps the part before the first dot and after the last: "1.2.3" becomes "1.3". "5."
        // splits to one element because split drops trailing empty strings, so the dot stays for
        // further typing.
        String[] array = inputText.split("\\.");
        if(array.length>1){
            inputText = array[0]+"."+array[array.length-1];
        } else {
            inputText = array[0]+".";
        }

    }
    /**
     *处理小数点后位数
     */
    private void handleDecimalDigits(){
        if(!inputText.contains(".")){
            return;
        }
        String[] array = inputText.split("\\.");
        // A trailing dot with no digits after it passes unchanged.
        if(array.length<2){
            return;
        }
        // Too many fraction digits reverts the whole edit instead of truncating: with
        // TYPE_FLOAT_TWO, typing 4 after "1.23" gives "1.234" and restores "1.23".
        if(type_choose==TYPE_FLOAT_ONE){
            if(array[array.length-1].length()>1){
               inputText = textBefore;
            }
        }else if(type_choose==TYPE_FLOAT_TWO){
            if(array[array.length-1].length()>2){
                inputText = textBefore;
            }
        } else if(typeIntLength>0){
            if(array[array.length-1].length()>typeIntLength)
                inputText = textBefore;
        }
    }


    /**
     *判断输入数据是否合法
     */
    private void judgeSize(){
        // With maxValue 100, typing 0 after "10" gives 100, which is kept; another 0 gives 1000,
        // which is out of range and reverts to "100".
        float inputNum = Float.parseFloat(inputText);
        if(inputNum> maxValue||inputNum<minValue){
            inputText = textBefore;
        }

        if(!getText().toString().trim().equals(inputText)){
            // The cursor goes one before its pre-edit position, capped at the new length, and is
            // moved only when that position was above 1.
            int selection = selectionBefore;
            setText(inputText);
            if(selection>1)
            setSelection(Math.min(selection-1, getText().length()));
        }
    }

    public String getNumberText() {
      // In a checked mode an empty field returns an empty string; only the default mode maps empty
      // to "0".
      if(type_choose !=TYPE_DEFULT_STRING){
            return inputText;
        }
      return TextUtils.isEmpty(inputText)? "0" :inputText;
    }

    /**
     * Called from afterTextChanged for every change, including the rewrites judgeSize makes with
     * setText.
     */
    public interface onAfterTextChangedListener{
        void afterTextChanged(Editable s);
    }

}
