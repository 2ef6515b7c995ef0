/*
 * Dialog wrapper that shows one user's avatar, name, mobile number and fixed integral from a
 * UserIntegralDetailDto, plus an input field. Callers construct it, call create() to inflate, bind
 * and size the window, then call show() and dismiss(). show and dismiss do nothing before create.
 * The confirm button passes the field's raw text to the listener and does not close the dialog.
 * The listener is read at click time, so it can be set before or after create.
 */
package com.braberel.manager.ui.home.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.braberel.manager.R;
import com.braberel.manager.uitls.DeviceUtils;
import com.braberel.manager.view.CircleImgView;
import com.orhanobut.logger.Logger;
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto;

public class JfDetailDialog {

    private Context context;
    private LinearLayout llRoot;
    private ImageView ivDismiss;
    private CircleImgView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvIntegral;
    private EditText etJf;
    private UserIntegralDetailDto userIntegralDetailDto;
    /**
     * When this is null, confirm clicks do nothing at all.
     */
    private OnClickListener onClickListener;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Null until create runs, which is why show and dismiss check it.
     */
    private android.app.Dialog dialog;


    /**
     * Only stores the arguments; no views or dialog exist until create.
     */
    public JfDetailDialog(Context context, UserIntegralDetailDto userIntegralDetailDto) {
        this.context = context;
        this.userIntegralDetailDto = userIntegralDetailDto;
    }

    /**
     * Calling this again builds a new Dialog and replaces the field. Later show and dismiss calls
     * then act on the new one, and the old one is left as it was.
     */
    public void create() {
        dialog = new android.app.Dialog(context, R.style.DialogStyle);
        // Unlike the Dialog helpers, this one can be closed with the back key as well as with the
        // cancel and close views.
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_jf_user, null);
        dialog.setContentView(contentView);

        llRoot = contentView.findViewById(R.id.ll);
        ivDismiss = contentView.findViewById(R.id.iv_dismiss);
        ivAvatar = contentView.findViewById(R.id.iv_avatar);
        tvName = contentView.findViewById(R.id.tv_name);
        tvPhone = contentView.findViewById(R.id.tv_phone);
        tvIntegral = contentView.findViewById(R.id.tv_integral);
        etJf = contentView.findViewById(R.id.et_jf);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        // With a null dto, the text views keep the layout's text and no avatar is loaded, but the
        // buttons are still wired.
        if (userIntegralDetailDto != null) {
            String userName = userIntegralDetailDto.getUserName();
            String mobileNum = userIntegralDetailDto.getMobileNum();
            Integer fixedIntegral = userIntegralDetailDto.getFixedIntegral();
            userIntegralDetailDto.getUserId();
            userIntegralDetailDto.getRegionId();
            // asBitmap makes the listener's types Bitmap. The default avatar serves as both the
            // placeholder and the error image.
            Glide.with(context).asBitmap().load(userIntegralDetailDto.getHeadPicName())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Logger.e("加载失败");
                            // Returning false in both callbacks lets Glide go on to set the error
                            // drawable or the loaded bitmap on ivAvatar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.e("加载成功");
                            return false;
                        }
                    })
                    .into(ivAvatar);
            tvName.setText(userName);
            tvPhone.setText(mobileNum);
            // fixedIntegral is an Integer, so this resolves to String.valueOf(Object), and a null
            // value displays the text "null".
            tvIntegral.setText(String.valueOf(fixedIntegral));
        }

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        ivDismiss.setOnClickListener(v -> dialog.dismiss());
        // The text is passed as typed, even when empty. It is not parsed here, and the listener
        // decides whether to dismiss.
        tvConfirm.setOnClickListener(v -> {
            String jfString = etJf.getText().toString();
            if (onClickListener != null) onClickListener.onClick(jfString);
        });

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;
        } else {
            lp.width = (int) (0.75 * DeviceUtils.getDisplayWidth(context));
        }
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(String text);
    }
}
